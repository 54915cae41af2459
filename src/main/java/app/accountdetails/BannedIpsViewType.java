/*
 * Option type whose factory is a BannedIpsViewFactoryImpl created with this instance.
 */
package app.accountdetails;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class BannedIpsViewType extends OptionType{

  @Override
  public BannedIpsView.BannedIpsViewFactory createFactory() {
    return new BannedIpsViewFactoryImpl(this);
  }

}
