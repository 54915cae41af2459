/*
 * Completion callback for the asynchronous settings update started by SettingsLoginCallback. It
 * refreshes the login dialog's frame on success and on failure, and logs the error first when the
 * update fails.
 */
package app.login;

import app.logging.Logs;
import app.render.task.Action;
import app.ui.control.ButtonControl;

public class EmailRegistrationCallback extends Action.ThreadSafeAction {
  public final SettingsLoginCallback parent;

  public EmailRegistrationCallback(SettingsLoginCallback parent2) {
    this.parent = parent2;
  }

  @Override
  public void handleDone() {
    ((ButtonControl) LoginDialog.LoginDialogContent.getFrame(this.parent.parent.step.action.dialogHost))
        .refresh();
  }

  public void handleError(Exception errorMessage) {
    Logs.error("Error registering email address.", errorMessage);
    ((ButtonControl) LoginDialog.LoginDialogContent.getFrame(this.parent.parent.step.action.dialogHost))
        .refresh();
  }
}
