/*
 * Factory made by AdminControllerFactory; each create call returns a new AdminControllerView for
 * the given FormContext, and it keeps a reference to the type that made it.
 */
package app.accountdetails;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class AdminControllerViewFactory extends AdminController.AdminControllerType {
  private final AdminControllerFactory type;
  
  public AdminControllerViewFactory(AdminControllerFactory owner) {
    type = owner;
  }
  
  @Override
  public AdminController.AdminControllerBase create(FormContext context) {
    return new AdminController.AdminControllerView(context);
  }
}
