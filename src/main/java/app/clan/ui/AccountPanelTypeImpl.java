/*
 * Option type whose createFactory returns a new AccountPanelFactory bound to this instance on
 * every call.
 */
package app.clan.ui;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class AccountPanelTypeImpl extends OptionType {
  public AccountPanelTypeImpl() {}

  @Override
  public AccountPanel.AccountPanelType createFactory() {
    return new AccountPanelFactory(this);
  }
}
