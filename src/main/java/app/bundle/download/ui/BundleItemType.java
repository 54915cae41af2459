package app.bundle.download.ui;

import app.ui.widget.wrapper.WrapperHost.OptionType;

/**
 * Key of the scenario dialog's presenter; its factory is a TypeFactory bound to this type.
 */
public final class BundleItemType extends OptionType {
  @Override
  public ScenarioDialog.Typed createFactory() {
    return new TypeFactory(this);
  }
}
