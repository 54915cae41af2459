package app.ui.layouts;

import app.ui.control.AbstractPanel;
import app.ui.control.RadioGroup;
import app.ui.state.MessageType;

/**
 * The one place the screens open their dialogs through: a progress notice, a message, an error
 * and a choice. Everything is built by Alerts; the listener names below are the ones the screens
 * implement, each an Alerts.AlertListener. The classes that extend it are its other names.
 */
public class Dialogs {

    /**
     * Opens a progress notice; the returned handle closes it.
     */
    public static ProgressDialog show(CharSequence message) {
        return new ProgressDialog(Alerts.showBuilder(message));
    }

    /**
     * A message with a single OK button, as a result alert of the default type.
     */
    public static ProgressDialog showMessage(CharSequence message) {
        return new ProgressDialog(Alerts.showResultAlert(MessageType.DEFAULT, message, null));
    }

    public static ProgressDialog showWarning(CharSequence message) {
        return new ProgressDialog(Alerts.showResultAlert(MessageType.WARNING, message, null));
    }

    public static ProgressDialog show(MessageType type, CharSequence title, CharSequence message) {
        return new ProgressDialog(Alerts.showResultAlert(type, title, text(message)));
    }

    /**
     * A result alert whose OK button, or its dismissal, reaches the listener.
     */
    public static ProgressDialog show(MessageType type, CharSequence title, CharSequence message,
                                      Alerts.AlertListener listener) {
        return new ProgressDialog(Alerts.showResultAlertWithListener(type, title, text(message), listener));
    }

    /**
     * A choice: the index of the pressed button, or the cancel, reaches the listener.
     */
    public static ProgressDialog show(MessageType type, CharSequence title, CharSequence message,
                                      Alerts.AlertListener listener, CharSequence... buttons) {
        return new ProgressDialog(Alerts.showAlertOrQueue(true, type, title, text(message), listener, buttons));
    }

    public static RadioGroup showError(Throwable error) {
        return Alerts.showErrorAlert(error);
    }

    public static RadioGroup showError(Throwable error, Alerts.AlertListener listener) {
        return Alerts.showErrorAlertWithListener(error, listener);
    }

    public static RadioGroup showError(String detail) {
        return Alerts.showErrorMessage(detail);
    }

    public static String text(CharSequence message) {
        return message == null ? null : message.toString();
    }

    /**
     * Handle of a shown dialog. Every closing name removes the dialog from the cached panel.
     */
    public interface Dialog {
        void dismiss();
    }

    public interface Progress extends Dialog {
        void close();

        void hide();

        void setMessage(CharSequence message);
    }

    public static final class ProgressDialog implements Progress, app.ui.base.control.ProgressPanel {
        /**
         * The shown alert; null when Alerts queued it for later.
         */
        public final AbstractPanel view;

        public ProgressDialog(AbstractPanel view) {
            this.view = view;
        }

        @Override
        public void close() {
            if (view != null) {
                view.close();
            }
        }

        @Override
        public void dismiss() {
            close();
        }

        @Override
        public void hide() {
            close();
        }

        public void reset() {
            close();
        }

        @Override
        public void setMessage(CharSequence message) {
            ((Alerts.DefaultAlert) view).setText(message);
        }
    }

    // Listener names the screens implement. Where a screen answers under another name, each name
    // passes on to the next until it reaches the one the screen writes.

    public interface Result extends Alerts.AlertListener {
        void onChoice(int index);

        @Override
        default void onConfirm(int index) {
            onChoice(index);
        }
    }

    public interface ResultListener extends Alerts.AlertListener {
        void onResult(int index);

        @Override
        default void onConfirm(int index) {
            onResult(index);
        }
    }

    public interface OptionListener extends Alerts.AlertListener {
        void onOption(int index);

        void onDismiss();

        @Override
        default void onConfirm(int index) {
            onOption(index);
        }

        @Override
        default void onCancel() {
            onDismiss();
        }
    }

    public interface ResultCallback extends Alerts.AlertListener {
        void onClose();

        @Override
        default void onConfirm(int index) {
            onClose();
        }

        @Override
        default void onCancel() {
            onClose();
        }
    }

    public abstract static class Task extends Alerts.OnceAlertListener implements Runnable {
        @Override
        public void retry() {
            run();
        }
    }

    public abstract static class UiTask extends Alerts.OnceAlertListener {
        @Override
        public void retry() {
            handleRun();
        }

        public abstract void handleRun();
    }

    /**
     * Runs only when the dialog is confirmed.
     */
    public abstract static class ConfirmAction implements Alerts.AlertListener {
        @Override
        public void onConfirm(int index) {
            onConfirm();
        }

        @Override
        public void onCancel() {
        }

        public abstract void onConfirm();
    }
}
