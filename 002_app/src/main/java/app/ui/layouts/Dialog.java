package app.ui.layouts;

import app.ui.control.RadioGroup;
import app.ui.state.MessageType;

/**
 * A shown dialog, under the name some screens give it, with the facade calls they open one by
 * (each hands on to Dialogs) and the listener they answer a choice through.
 */
public interface Dialog extends Dialogs.Dialog {

    static Dialogs.ProgressDialog showProgress(CharSequence message) {
        return Dialogs.showProgress(message);
    }

    static RadioGroup showError(Throwable error) {
        return Dialogs.showError(error);
    }

    static Dialogs.ProgressDialog show(MessageType type, CharSequence title, CharSequence message) {
        return Dialogs.show(type, title, message);
    }

    static Dialogs.ProgressDialog show(MessageType type, CharSequence title, CharSequence message,
                                       Alerts.AlertListener listener, CharSequence... buttons) {
        return Dialogs.show(type, title, message, listener, buttons);
    }

    /**
     * The handle of a progress notice.
     */
    interface Progress extends Dialogs.Progress {
    }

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
