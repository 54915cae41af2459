package app.login;

/**
 * Told when the silent login started by {@link LoginStartTask} has ended, whether or not it
 * worked.
 */
public interface LoginServiceState {
	void handleDone();
}
