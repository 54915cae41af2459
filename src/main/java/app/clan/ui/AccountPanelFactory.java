/*
 * Factory that builds an AccountPanelImpl for each form context and reports
 * AccountPanelContent.TYPE through its final inherited getType.
 */
package app.clan.ui;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class AccountPanelFactory extends AccountPanel.AccountPanelType {
  public AccountPanelFactory(AccountPanelTypeImpl type) {
    this.type = type;
  }

  @Override
  public AccountPanel.AccountPanelContent create(FormContext form) {
    return new AccountPanel.AccountPanelImpl(form);
  }

  public final AccountPanelTypeImpl type;
}
