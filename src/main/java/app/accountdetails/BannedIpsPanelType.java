/*
 * Option type used as BannedIpsWindowBase.TYPE; its factory is a BannedIpsFactoryImpl holding this
 * instance.
 */
package app.accountdetails;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class BannedIpsPanelType extends OptionType {

  @Override
  public BannedIpsWindow.BannedIpsFactory createFactory() {
    return new BannedIpsFactoryImpl(this);
  }
}
