/*
 * Factory that SetupFactoryProvider hands out; it creates a SetupPanel for the given form context
 * with a null game context.
 */
package app.login;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class SetupFactoryImpl extends SetupWindow.SetupFactory {
	public final SetupFactoryProvider owner;

	public SetupFactoryImpl(SetupFactoryProvider owner) {
		this.owner = owner;
	}

	@Override
	public SetupWindow.SetupPanelBase createController(FormContext formContext) {
		return new SetupWindow.SetupPanel(formContext, null);
	}
}
