package app.accountdetails;

/**
 * Takes the lines entered in the console. The meta service (MetaRequest) has no command call
 * yet, so every line is refused with an error on the console.
 */
public class PasscodeListener implements ConsolePanel.ConsoleListener.LineCallback {
	public final ConsolePanel owner;

	public PasscodeListener(ConsolePanel owner) {
		this.owner = owner;
	}

	@Override
	public void onLine(String text) {
		owner.getView().printError("Commands are not available: " + text);
	}
}
