package app.platform.task;

/**
 * A request to add or remove the system tray icon; the tray reports the outcome through
 * onSuccess or onFailure.
 */
public abstract class TrayTask {
    public abstract void onSuccess();

    public abstract void onFailure(Exception error);

    /** Reports a failure that happened before the tray was reached. */
    public final void fail(Exception error) {
        onFailure(error);
    }

    /** Base of the callers' outcome handlers. */
    public abstract static class Callback extends TrayTask {
    }
}
