/*
 * Builds alert dialogs as RadioGroup panels and attaches them to the cached container from
 * LayoutFactory. Callers either build one at once through createAlert or go through
 * showAlertOrQueue. When input is not ready, showAlertOrQueue wraps the arguments in a
 * DeferredAlert on the input queue and returns null. The error and result helpers add a heading,
 * an OK button and logging on top of that path. Button picks and clicks reach the caller's
 * AlertListener through AlertCallbackAdapter.
 */
package app.ui.layouts;

import app.font.load.ViewFactory;
import app.glyph.error.GeneralError;
import app.logging.Logs;
import app.logging.ThrowableFormatter;
import app.nav.AppContext;
import app.phone.util.PhoneNumberFacade;
import app.ui.container.ContainerView;
import app.ui.control.RadioGroup;
import app.ui.dialog.layout.OptionPanelLayout;
import app.ui.layout.split.KineticScroller;
import app.ui.menu2.LinkLabel;
import app.ui.menu2.TextInput;
import app.ui.state.MessageType;
import app.ui.view.ViewModel;

public final class Alerts {

    public static RadioGroup showAlert(boolean cancelable, MessageType alert, CharSequence text, String title,
                                       AlertListener listener, CharSequence[] buttons) {
        return createAlert(cancelable, alert, text, title, listener, buttons);
    }

    public static RadioGroup showAlertOrQueue(boolean cancelable, MessageType alert, CharSequence text, String title,
                                              AlertListener listener, CharSequence[] buttons) {
        // Only this branch can return a panel. The queued path returns null, so callers cannot
        // count on a result.
        if (AppContext.getInput().isReady()) {
            return createAlert(cancelable, alert, text, title, listener, buttons);
        }

        AppContext.getInput().enqueue(
            new DeferredAlert(cancelable, alert, text, title, listener, buttons));
        return null;
    }

    public static RadioGroup createAlert(boolean cancelable, MessageType type, CharSequence message, String title,
                                         AlertListener listener, CharSequence[] buttons) {
        // The start-margin play happens only for cancelable alerts, and only when the current
        // ViewModel holder instance is a ViewFactory.
        if (cancelable && ViewModel.Holder.getInstance() != null && ViewModel.Holder.getInstance() instanceof ViewFactory) {
            ViewFactory.getInstance().getStartMargin().play();
        }

        ContainerView cache = LayoutFactory.getCachedPanel();
        // Without a cached panel nothing is built or queued, and null is returned.
        if (cache == null) return null;

        try {
            // The title goes into a link label whose links go to LoggingAlertSink, inside an
            // auto-hiding scroller fixed at 420 by 210. The message, type and buttons go to the
            // RadioGroup itself.
            LinkLabel info = new LinkLabel(title);
            info.setListener(new LoggingAlertSink());
            KineticScroller scroller = new KineticScroller(info);
            scroller.setAutoHide(Boolean.valueOf(true));
            RadioGroup panel2 = new RadioGroup(type, message, buttons, LayoutFactory.withFixedSize(scroller, 420, 210));

            panel2.setEnabled(false);
            panel2.setClickListener(new AlertCallbackAdapter(panel2, listener));
            // The cast expects the group's root to be an OptionPanelLayout. A failed cast, like
            // any other exception in this block, is logged and gives a null result.
            OptionPanelLayout pdata = (OptionPanelLayout)panel2.getRoot2();
            pdata.fillWidth();

            cache.attach(panel2);
            return panel2;
        } catch (Exception e) {
            Logs.error("Error opening alert dialog.", e);
        }
        return null;
    }

    /**
     * Unlike showBuilder, this attaches the new text-less alert nowhere.
     */
    public static DefaultAlert newBuilder(){
        return new DefaultAlert(null);
    }

    public static DefaultAlert showBuilder(CharSequence alert) {
        DefaultAlert element = new DefaultAlert(alert);
        // Like createAlert, nothing is attached when there is no cached panel.
        ContainerView cache = LayoutFactory.getCachedPanel();
        if (cache != null) cache.attach(element);
        return element;
    }

    public static RadioGroup showErrorMessage(String detail) {
        return showErrorMessageWithListener(detail, (AlertListener)null);
    }

    public static RadioGroup showErrorMessageWithListener(String detail, AlertListener listener) {
        // The localized error heading goes in the text slot and detail goes in the title slot, so
        // the detail ends up in the scrolled link label. Error alerts are passed as cancelable.
        return showAlertOrQueue(true, MessageType.FAILURE, PhoneNumberFacade
            .normalize("[i18nx]: Error [de]: Fehler [fr]: Erreur [it]: Errore [es]: Error [pt]: Erro " +
                "[zh]: \u9519\u8bef [ja]: \u30a8\u30e9\u30fc [ko]: \uc624\ub958 [ru]: \u043e\u0448\u0438\u0431\u043a\u0430"
            ), detail, listener, new String[]{PhoneNumberFacade.normalize("OK[i18n]: OK")});
    }

    public static RadioGroup showErrorAlert(Throwable throwable) {
        return showErrorAlertWithListener(throwable, null);
    }

    // The short names callers show an error message or a thrown error by.
    public static RadioGroup show(String detail) {
        return showErrorMessage(detail);
    }

    public static RadioGroup show(Throwable throwable) {
        return showErrorAlert(throwable);
    }

    public static RadioGroup showError(String detail) {
        return showErrorMessage(detail);
    }

    public static RadioGroup showError(Throwable throwable) {
        return showErrorAlert(throwable);
    }

    public static RadioGroup showErrorAlertWithListener(Throwable source, AlertListener listener) {
        // Every call logs first, with the source wrapped in a GeneralError, and this happens even
        // when the source is null.
        Logs.error("Error Popup (UI)!", new GeneralError(source, "UI.err(...)"));

        if (source == null) {
            return showErrorMessageWithListener("Error: \"null\"", listener);
        }

        String detail;
        // In debug mode the message is followed by the formatted stack trace inside the {WRAP},
        // {TINT:...} and {LINE} markup. Otherwise the source is logged a second time and only its
        // localized message is shown.
        if (AppContext.getInput().isDebugMode()) {
            detail = source.getLocalizedMessage() + "{WRAP}{WRAP}{TINT:ff606060}{LINE}Stacktrace{/LINE}:{WRAP}"
                + ThrowableFormatter.format(source) + "{/TINT}";
        } else {
            Logs.error("Error creating error message /w trace.", source);
            detail = source.getLocalizedMessage();
        }

        return showErrorMessageWithListener(detail, listener);
    }

    public static RadioGroup showResultAlert(MessageType type, CharSequence alert, String detail) {
        return showResultAlertWithListener(type, alert, detail, null);
    }

    public static RadioGroup showResultAlertWithListener(MessageType type, CharSequence alert, String detail, AlertListener listener) {
        return showResultAlertWithButtons(type, alert, detail, listener,
            new String[]{ PhoneNumberFacade.normalize("OK[i18n]: OK") });
    }

    public static RadioGroup showResultAlertWithButtons(MessageType type, CharSequence alert, String detail,
                                                        AlertListener listener, CharSequence[] buttons) {
        // Result alerts are passed as not cancelable, so they never trigger the start-margin play
        // in createAlert.
        return showAlertOrQueue(false, type, alert, detail, listener, buttons);
    }

    /**
     * Sends the first confirm or cancel to retry exactly once and ignores the rest, dropping the
     * button index. Because done is public, setting it back to false lets the next callback reach
     * retry again.
     */
    public abstract static class OnceAlertListener implements AlertListener {

        public boolean done = false;

        @Override
        public final void onConfirm(int index) {
            if (!done) {
                done = true;
                retry();
            }
        }

        @Override
        public final void onCancel() {
            if (!done) {
                done = true;
                retry();
            }
        }

        public abstract void retry();
    }

    /**
     * onConfirm receives the selected button's index, and onCancel is called on a click on the
     * group.
     */
    public interface AlertListener {
        void onCancel();
        void onConfirm(int index);
    }

    /**
     * dismiss and hide both just close the input, and setMessage maps to setText.
     */
    public static final class DefaultAlert extends TextInput implements Dialogs.Progress {
        public DefaultAlert() {
            this((CharSequence)null);
        }

        public DefaultAlert(CharSequence text) {
            super(text);
        }

        // As a progress (the uploads' callbacks cast it back to the alert).
        public void dismiss() {
            close();
        }

        public void hide() {
            close();
        }

        public void setMessage(CharSequence message) {
            setText(message);
        }
    }
}
