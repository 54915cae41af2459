/*
 * Factory that creates a new GameOptionsPanel for each form context it is given, and takes its
 * type from the final getType in the base factory.
 */
package app.games.status;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class OptionsTypeFactoryImpl extends GameOptionsDialog.OptionsTypeFactory {
	public final OptionsType type;

	public OptionsTypeFactoryImpl(OptionsType type) {
		this.type = type;
	}

	@Override
	public GameOptionsDialog.GameOptionsBase create(FormContext context) {
		return new GameOptionsDialog.GameOptionsPanel(context, null);
	}
}
