/*
 * Option type that hands out a TextFactory bound to itself.
 */
package app.game.menu;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class TextType extends OptionType {

	@Override
	public TextView.Factory createFactory() {
		return new TextFactory(this);
	}
}
