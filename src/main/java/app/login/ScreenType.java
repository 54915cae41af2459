/*
 * Page type whose createFactory passes the type itself to a new ScreenFactory, which builds
 * AccountScreenImpl pages.
 */
package app.login;

import app.ui.widget.wrapper.Wrappers;

public final class ScreenType extends Wrappers.Page.Type {
	public ScreenType() {}

	@Override
	public AccountScreen2.AccountScreenFactoryBase createFactory() {
		return new ScreenFactory(this);
	}
}
