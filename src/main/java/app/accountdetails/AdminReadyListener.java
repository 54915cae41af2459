/*
 * Reacts to the CheatPanel's action by first notifying the admin view's Listener and then closing
 * the view's window; the listener is set by AdminController's constructor.
 */
package app.accountdetails;

public class AdminReadyListener implements CheatPanel.CheatPanelListener {
  private final AdminController.AdminControllerView owner;

  public AdminReadyListener(AdminController.AdminControllerView view) {
    owner = view;
  }

  @Override
  public void onAction() {
    AdminController.AdminControllerView.getListener(owner).onDone();

    AdminController.AdminControllerView.getView(owner).close();
  }
}
