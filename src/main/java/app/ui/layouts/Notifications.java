package app.ui.layouts;

/**
 * Another name the screens use for Dialogs; here a bare text is shown as a message.
 */
public class Notifications extends Dialogs {
    public static ProgressDialog show(CharSequence message) {
        return showMessage(message);
    }
}
