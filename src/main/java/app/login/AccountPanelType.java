/*
 * Cache key type; each createFactory call returns a new AccountPanelFactoryImpl bound to it.
 */
package app.login;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class AccountPanelType extends OptionType {

	@Override
	public AccountPanel.Creator createFactory() {
		return new AccountPanelFactoryImpl(this);
	}
	
}
