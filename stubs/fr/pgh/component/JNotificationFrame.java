// Stand-in for the maker's library fr.pgh, which cannot be had: only the members this program calls.
package fr.pgh.component;

import java.awt.Rectangle;
import java.awt.GraphicsEnvironment;
import java.util.EnumMap;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * A small undecorated window in one corner of the screen that lists messages, hidden after a given
 * number of seconds. One window a corner.
 */
public class JNotificationFrame extends JWindow {

	public enum Corner { TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT }

	private static final EnumMap<Corner, JNotificationFrame> frames = new EnumMap<Corner, JNotificationFrame>(Corner.class);
	private final Corner corner;
	private final JPanel messages = new JPanel();
	private final Timer hideTimer = new Timer(0, e -> this.hideNotification());

	private JNotificationFrame(Corner corner) {
		this.corner = corner;
		this.messages.setLayout(new BoxLayout(this.messages, BoxLayout.Y_AXIS));
		this.messages.setBorder(BorderFactory.createEtchedBorder());
		this.setContentPane(this.messages);
		this.setAlwaysOnTop(true);
		this.hideTimer.setRepeats(false);
	}

	public static synchronized JNotificationFrame getFrame(Corner corner) {
		return frames.computeIfAbsent(corner, JNotificationFrame::new);
	}

	public void addMessage(String title, JComponent content, Icon icon) {
		SwingUtilities.invokeLater(() -> {
			JPanel message = new JPanel();
			message.setLayout(new BoxLayout(message, BoxLayout.Y_AXIS));
			message.setBorder(BorderFactory.createEmptyBorder(4, 6, 4, 6));
			message.add(new JLabel(title, icon, JLabel.LEFT));
			message.add(content);
			this.messages.add(message);
		});
	}

	public void showNotification(int seconds) {
		SwingUtilities.invokeLater(() -> {
			this.pack();
			Rectangle screen = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
			boolean right = this.corner == Corner.TOP_RIGHT || this.corner == Corner.BOTTOM_RIGHT;
			boolean bottom = this.corner == Corner.BOTTOM_LEFT || this.corner == Corner.BOTTOM_RIGHT;
			this.setLocation(right ? screen.x + screen.width - this.getWidth() : screen.x,
					bottom ? screen.y + screen.height - this.getHeight() : screen.y);
			this.setVisible(true);
			this.hideTimer.setInitialDelay(seconds * 1000);
			this.hideTimer.restart();
		});
	}

	private void hideNotification() {
		this.setVisible(false);
		this.messages.removeAll();
	}
}
