/*
 * Supplies the account tab panel for the PanelBase option type: create builds an AccountPanel from
 * the form context, passing null as game context.
 */
package app.login;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class AccountPanelFactory extends AccountScreen.PanelFactory {
   public final ControlsTypeAFactory factory;

   public AccountPanelFactory(ControlsTypeAFactory factory) {
      this.factory = factory;
   }

   @Override
   public AccountScreen.PanelBase create(FormContext formContext) {
      return new AccountScreen.AccountPanel(formContext, null);
   }
}
