package app.ui.layouts;

/**
 * A shown dialog, under the name some screens give it, and the listener they answer a choice
 * through.
 */
public interface Dialog extends Dialogs.Dialog {

    /**
     * Gets the index of the pressed button, or the cancel.
     */
    interface Listener extends Alerts.AlertListener {
        void onOption(int option);

        @Override
        default void onConfirm(int index) {
            onOption(index);
        }
    }
}
