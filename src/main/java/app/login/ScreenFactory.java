/*
 * Factory that builds a new AccountScreenImpl for each context. Its type is fixed to
 * AccountScreenFactory.TYPE by the final getType in its base.
 */
package app.login;

import app.ui.widget.wrapper.Wrappers;

public class ScreenFactory extends AccountScreen2.AccountScreenFactoryBase {
	public final ScreenType type;

	public ScreenFactory(ScreenType type) {
		this.type = type;
	}

	@Override
	public AccountScreen2.AccountScreenFactory create(Wrappers.FormContext context) {
		return new AccountScreen2.AccountScreenImpl(context);
	}
}
