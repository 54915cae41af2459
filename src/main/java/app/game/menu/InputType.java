package app.game.menu;

import app.ui.widget.wrapper.WrapperHost.OptionType;

/**
 * Option type whose factory creates InputView controllers through InputFactory.
 */
public final class InputType extends OptionType {

	/**
	 * Creates a new instance of the InputFactory class with the current InputType
	 * as its type.
	 * 
	 * @return a new instance of the InputFactory class with the current InputType
	 *         as its type
	 */
	@Override
	public InputView.Factory createFactory() {
		return new InputFactory(this);
	}
}
