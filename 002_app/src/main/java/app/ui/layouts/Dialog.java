package app.ui.layouts;

/**
 * Another name the screens use for Dialogs, with the listener they answer a choice through.
 */
public class Dialog extends Dialogs {

    /**
     * Gets the index of the pressed button, or the cancel.
     */
    public interface Listener extends Alerts.AlertListener {
        void onOption(int option);

        @Override
        default void onConfirm(int index) {
            onOption(index);
        }
    }
}
