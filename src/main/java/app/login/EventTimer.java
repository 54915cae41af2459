package app.login;

/**
 * A countdown of the login panels; its Listener is told when the countdown has run out
 * (ReconnectListener restarts the messages panel then).
 */
public final class EventTimer {

	private EventTimer() {
	}

	public interface Listener {
		void onFinished();
	}
}
