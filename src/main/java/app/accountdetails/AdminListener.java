/*
 * Bridges the view's onDone to the controller: it reads the controller's AdminAction at call time
 * and runs it only when one is set, so an action set after construction still applies.
 */
package app.accountdetails;

public class AdminListener implements AdminController.AdminControllerBase.Listener {
  private final AdminController controller;
  
  public AdminListener(AdminController owner) {
    controller = owner;
  }
  
  @Override
  public void onDone() {
    if (AdminController.getListener(controller) != null) {
      AdminController.getListener(controller).run();
    }
  }
}
