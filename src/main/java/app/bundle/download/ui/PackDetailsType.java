package app.bundle.download.ui;

import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.WrapperHost.ServiceContext;

/**
 * Key of the pack details panel; unless a screen registers its own factory (with the menu's
 * tiles), each call makes a factory that builds a panel without tiles in the given context.
 */
public final class PackDetailsType extends OptionType {
  @Override
  public PackDetailsScreen.PackDetailsTypeProvider createFactory() {
    return new PackDetailsScreen.PackDetailsTypeProvider() {
      @Override
      public ServiceContext create(FormContext context) {
        return new PackDetailsScreen.PackDetailsPanel(context, null);
      }
    };
  }
}
