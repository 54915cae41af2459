/*
 * Handles the end of a registration step. On success it stores the entered credentials, notifies
 * the dialog's listener, closes the frame and saves the config. Unless the nonce is the empty
 * string, it then writes the nonce into the session's contact settings asynchronously, and
 * EmailRegistrationCallback receives the result. On failure it restores the frame, flags the
 * sign-up button and shows an error dialog.
 */
package app.login;

import app.account.status.Contact;
import app.glyph.error.RecoverableError;
import app.logging.Logs;
import app.person.contact.Item;
import app.render.task.Action;
import app.ui.layouts.Dialogs;
import app.ui.container.ContainerView;
import app.ui.state.ViewState;
import app.ui.control.ButtonControl;

public class SettingsLoginCallback extends Action.ThreadSafeAction {
  public final RegisterStep parent;

  public SettingsLoginCallback(RegisterStep parent2) {
    this.parent = parent2;
  }

  @Override
  public void handleDone() {
    // The credentials are set on the config here, but they are written out only by the save call
    // after the frame closes.
    LoginDialog.LoginDialogContent.getConfig(this.parent.step.action.dialogHost).setCredentials(
        this.parent.step.step, this.parent.step.password);
    // The listener hears of the login, as a login's end tells it (LoginCallback3), before the dialog closes.
    LoginDialog.LoginDialogContent.getListener(this.parent.step.action.dialogHost).onAccept();
    LoginDialog.LoginDialogContent.getFrame(this.parent.step.action.dialogHost).close();
    LoginDialog.LoginDialogContent.getConfig(this.parent.step.action.dialogHost).save();
    // With an empty nonce, no settings update is sent and only the frame is refreshed.
    if ("".equals(this.parent.step.nonce)) {
      ((ButtonControl) LoginDialog.LoginDialogContent.getFrame(this.parent.step.action.dialogHost))
          .refresh();
      return;
    }
    try {
      Contact contact = LoginDialog.LoginDialogContent.getSession(this.parent.step.action.dialogHost)
          .getSettingsState();
      contact.getAddress().setItem(Item.create(this.parent.step.nonce));
      LoginDialog.LoginDialogContent.getSession(this.parent.step.action.dialogHost).setSettingsAsync(
          new EmailRegistrationCallback(this), contact);
    } catch (Exception ex) {
      // A failure while reading or changing the contact is logged, and the frame is still
      // refreshed, just as on the empty-nonce path.
      Logs.error("Error parsing setting data.", ex);
      ((ButtonControl) LoginDialog.LoginDialogContent.getFrame(this.parent.step.action.dialogHost))
          .refresh();
    }
  }

  /**
   * Returns the frame to the normal state before the sign-up button is marked as an error and the
   * message is shown, with the error itself filling the {0} slot.
   */
  public void handleError(Exception error) {
    ((ContainerView) LoginDialog.LoginDialogContent.getFrame(this.parent.step.action.dialogHost)).setState(
        ViewState.NORMAL);
    LoginDialog.LoginDialogContent.getSignUpButton(this.parent.step.action.dialogHost).setState(
        ViewState.ERROR);
    Dialogs.showError(
        RecoverableError.from(error, "ErrorLoggingInX[i18n]: Error logging in: \"{0}\".",
            new Object[]{error}));
  }
}
