/*
 * Option type whose createFactory returns a CheatPanelFactoryImpl bound to this type.
 */
package app.accountdetails;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class ListTypeFactory extends OptionType {
  @Override
  public CheatPanel.CheatPanelTypeFactory createFactory() {
    return new CheatPanelFactoryImpl(this);
  }
}
