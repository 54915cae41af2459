package app.bundle.stats.ui;

import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.WrapperHost.ServiceContext;

/**
 * Key of the stats dialog content; unless a screen registers its own factory (with the menu's
 * image), each call makes a factory that builds an empty dialog in the given context.
 */
public final class StatsDialogType extends OptionType {
  @Override
  public StatsDialog.Typed createFactory() {
    return new StatsDialog.Typed() {
      @Override
      public ServiceContext create(FormContext context) {
        return new StatsDialog.Builder(context, null);
      }
    };
  }
}
