/*
 * Cache key type; each createFactory call returns a new LoginMenuFactoryImpl bound to it.
 */
package app.login;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class LoginMenuType extends OptionType {

	@Override
	public LoginMenu.LoginMenuFactory createFactory() {
		return new LoginMenuFactoryImpl(this);
	}
}
