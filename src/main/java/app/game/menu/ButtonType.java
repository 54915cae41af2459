/*
 * Option type that hands out a ButtonFactory bound to itself.
 */
package app.game.menu;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class ButtonType extends OptionType {

	@Override
	public ButtonView.Factory createFactory() {
		return new ButtonFactory(this);
	}
}
