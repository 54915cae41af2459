package app.ui.layouts;

/**
 * Another name the screens use for Dialogs, with the handle of the busy notice it shows.
 */
public class BusyDialog extends Dialogs {

    public interface BusyHandle extends Progress {
    }
}
