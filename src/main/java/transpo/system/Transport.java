package transpo.system;

import fr.pgh.data.BddTransport;

import javax.swing.SwingUtilities;

import transpo.system.ui.MainFrameTransport;
import transpo.system.ui.resources.ResourceManager;

/**
 * The program's start: opens the company named on the command line and shows the main window.
 */
public class Transport {

	public static final String DEFAULT_COMPANY = "Transport";
	public static BddTransport bdd = BddTransport.getInstance();
	public static ResourceManager res = new ResourceManager();
	/**
	 * 1 or more writes the debug lines and the stack traces.
	 */
	public static int debug = 0;

	public static void main(String[] args) {
		bdd.changeDB(args.length > 0 ? args[0] : DEFAULT_COMPANY, false);
		SwingUtilities.invokeLater(() -> MainFrameTransport.getInstance().setVisible(true));
	}
}
