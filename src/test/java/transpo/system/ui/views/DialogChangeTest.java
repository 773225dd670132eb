/*
 * Opens the changelog dialog on the Swing event thread and checks its title and width. It finds
 * the dialog's text pane by walking the component tree depth first.
 */
package transpo.system.ui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JEditorPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class DialogChangeTest {

	@Test
	public void opensWithItsTitleAndTheChangelog() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			DialogChange dialog = new DialogChange();
			dialog.setVisible(true);
			assertEquals("Nouveautés", dialog.getTitle());
			assertEquals(800, dialog.getWidth());
			String text = textOf(findEditor(dialog));
			// The 5.0.1 entry must appear before the 5.0.0 entry, so the newest comes first.
			assertTrue(text.indexOf("5.0.1") >= 0 && text.indexOf("5.0.1") < text.indexOf("5.0.0"));
			dialog.dispose();
		});
	}

	private static String textOf(JEditorPane editor) {
		try {
			return editor.getDocument().getText(0, editor.getDocument().getLength());
		} catch (Exception ex) {
			throw new AssertionError(ex);
		}
	}

	private static JEditorPane findEditor(Container container) {
		for (Component child : container.getComponents()) {
			if (child instanceof JEditorPane) {
				return (JEditorPane) child;
			}
			// Children that are not containers are skipped, and containers are searched
			// recursively. The first pane found at any depth ends the walk.
			JEditorPane found = child instanceof Container ? findEditor((Container) child) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
