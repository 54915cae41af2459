/*
 * Factory for LoginMenuType that creates a LoginMenuView on the given context.
 */
package app.login;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class LoginMenuFactoryImpl extends LoginMenu.LoginMenuFactory {
	
	@SuppressWarnings("unused")
	public final LoginMenuType type;
	
	public LoginMenuFactoryImpl(final LoginMenuType type) {
		super();
		this.type = type;
	}

	@Override
	public LoginMenu.LoginMenuBase create(FormContext context) {
		// The menu items argument is passed as null.
		return new LoginMenu.LoginMenuView(context, null);
	}
}
