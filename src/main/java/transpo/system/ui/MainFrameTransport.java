/*
 * Builds the single main window on the first getInstance call. Its title carries the company name
 * from Transport.bdd, and closing it ends the program. Its File menu opens FileReadManager's file
 * selection or a DialogChange dialog.
 */
package transpo.system.ui;

import java.text.MessageFormat;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import transpo.system.Transport;
import transpo.system.ui.resources.i18n.LanguageTranslator;
import transpo.system.ui.views.DialogChange;
import transpo.system.util.reader.FileReadManager;

/**
 * The main window, titled with the current company. Closing it ends the program.
 */
public class MainFrameTransport extends JFrame {

	private static MainFrameTransport singleton = null;

	/**
	 * Synchronized, so two first calls cannot build two windows; Transport.main calls changeDB
	 * first and then this, on the Swing event thread.
	 */
	public static synchronized MainFrameTransport getInstance() {
		if (singleton == null) {
			singleton = new MainFrameTransport();
		}
		return singleton;
	}

	private MainFrameTransport() {
		this.setTitle(MessageFormat.format(LanguageTranslator.getString("main.title"), Transport.bdd.getCompany().getNomSociete()));
		this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		this.setSize(800, 600);
		// A null component centers the window on the screen.
		this.setLocationRelativeTo(null);

		JMenuItem read = new JMenuItem(LanguageTranslator.getString("menu.readFiles"));
		read.addActionListener(e -> FileReadManager.getInstance().selectFile());
		JMenuItem changelog = new JMenuItem(LanguageTranslator.getString("new.changelog"));
		// Each click builds and shows a new dialog.
		changelog.addActionListener(e -> new DialogChange().setVisible(true));
		JMenu file = new JMenu(LanguageTranslator.getString("menu.file"));
		file.add(read);
		file.add(changelog);
		JMenuBar bar = new JMenuBar();
		bar.add(file);
		this.setJMenuBar(bar);
	}
}
