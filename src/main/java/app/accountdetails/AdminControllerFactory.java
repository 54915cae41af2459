/*
 * Option type for the admin form; its createFactory returns an AdminControllerViewFactory bound to
 * this type.
 */
package app.accountdetails;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class AdminControllerFactory extends OptionType {
  @Override
  public AdminController.AdminControllerType createFactory() {
    return new AdminControllerViewFactory(this);
  }
}
