package app.platform.task;

/**
 * The system tray of the platform. Android has none: installing the icon is refused, removing
 * it succeeds, and no tray popup is ever shown.
 */
public final class Tray {
    /** A popup shown from the tray icon. */
    public interface Popup {
        boolean isShown();
    }

    /** True when the program runs from the tray icon. */
    public boolean isActive() {
        return false;
    }

    /** True when the tray icon is installed. */
    public boolean isEnabled() {
        return false;
    }

    /** The popup of the tray icon, or null when there is none. */
    public Popup getPopup() {
        return null;
    }

    public void install(TrayTask task) {
        task.onFailure(new UnsupportedOperationException("No system tray on this platform."));
    }

    public void uninstall(TrayTask task) {
        task.onSuccess();
    }
}
