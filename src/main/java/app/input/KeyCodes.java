package app.input;

/**
 * Key codes as plain int constants, for switch statements; each is the code of the KeyCode of
 * the same key.
 */
public final class KeyCodes {

	/** KeyCode.ARROW_UP. */
	public static final int UP = 38;

	/** KeyCode.ARROW_DOWN. */
	public static final int DOWN = 40;

	private KeyCodes() {
	}
}
