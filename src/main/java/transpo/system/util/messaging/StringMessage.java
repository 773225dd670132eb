package transpo.system.util.messaging;

/**
 * A message text, shown by the dialogs and the notifications.
 */
public class StringMessage {

	private final String message;

	public StringMessage(String message) {
		this.message = message;
	}

	@Override
	public String toString() {
		return this.message;
	}
}
