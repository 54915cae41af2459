/*
 * Option type whose factory builds setup panels; SetupPanelBase.TYPE holds one shared instance of
 * it.
 */
package app.login;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class SetupFactoryProvider extends OptionType {
	@Override
	public SetupWindow.SetupFactory createFactory() {
		return new SetupFactoryImpl(this);
	}
}
