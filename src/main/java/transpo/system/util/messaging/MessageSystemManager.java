/*
 * Shows a modal error or warning dialog over parent with the given title; each call blocks until
 * the user closes the dialog.
 */
package transpo.system.util.messaging;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Modal message dialogs.
 */
public class MessageSystemManager {

	public static void error(Component parent, Object message, String title) {
		JOptionPane.showMessageDialog(parent, message, title, JOptionPane.ERROR_MESSAGE);
	}

	public static void warning(Component parent, Object message, String title) {
		JOptionPane.showMessageDialog(parent, message, title, JOptionPane.WARNING_MESSAGE);
	}
}
