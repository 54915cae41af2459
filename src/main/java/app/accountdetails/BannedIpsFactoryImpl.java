/*
 * Factory that returns a new BannedIpsPanel for the given form context and keeps the panel type it
 * was created with.
 */
package app.accountdetails;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class BannedIpsFactoryImpl extends BannedIpsWindow.BannedIpsFactory{

  private final BannedIpsPanelType panelType;

  public BannedIpsFactoryImpl(BannedIpsPanelType panelType) {
    this.panelType = panelType;
  }

  @Override
  public BannedIpsWindow.BannedIpsWindowBase create(FormContext context) {
    return new BannedIpsWindow.BannedIpsPanel(context);
  }

}
