/*
 * Option type whose factory is a new OptionsTypeFactoryImpl bound to this instance, made on every
 * call.
 */
package app.games.status;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class OptionsType extends OptionType {
	@Override
	public GameOptionsDialog.OptionsTypeFactory createFactory() {
		return new OptionsTypeFactoryImpl(this);
	}
}
