package transpo.system;

/**
 * Console log lines with their level. Debug and verbose lines are written only while
 * Transport.debug is 1 or more.
 */
public class TimsLogger {

	public static void debug(String message) {
		if (Transport.debug >= 1) {
			System.out.println("[DEBUG] " + message);
		}
	}

	public static void verbose(String message) {
		if (Transport.debug >= 1) {
			System.out.println("[VERBOSE] " + message);
		}
	}

	public static void warn(String message) {
		System.err.println("[WARN] " + message);
	}

	public static void error(String message) {
		System.err.println("[ERROR] " + message);
	}
}
