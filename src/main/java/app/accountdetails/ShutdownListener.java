/*
 * Admin action that reloads the communication panel when run; the ControllerAction it receives is
 * kept in view.
 */
package app.accountdetails;

import app.login.CommunicationPanel;

public class ShutdownListener implements AdminController.AdminAction {

  private final ControllerAction view;

  public ShutdownListener(ControllerAction view) {
    this.view = view;
  }

  @Override
  public void run() {
    CommunicationPanel.reload();
  }

}
