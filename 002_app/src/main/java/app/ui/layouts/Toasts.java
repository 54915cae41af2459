package app.ui.layouts;

/**
 * Another name the screens use for Dialogs, with the handle of the notice it shows.
 */
public class Toasts extends Dialogs {

    public interface Toast extends Progress {
    }
}
