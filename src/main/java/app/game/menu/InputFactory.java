package app.game.menu;

import app.ui.widget.wrapper.WrapperHost.FormContext;

/**
 * Factory for InputView controllers; the stored type is not used by create.
 */
public class InputFactory extends InputView.Factory {

	public final InputType type;

	/**
	 * Constructor for the InputFactory class.
	 * 
	 * @param type the InputType associated with this InputFactory
	 */
	public InputFactory(InputType type) {
		this.type = type;
	}

	/**
	 * Creates a new instance of the InputView.Content class with the specified
	 * FormContext.
	 * 
	 * @param m the FormContext to be used for creating the controller
	 * @return a new instance of the InputView.Content class
	 */
	@Override
	public InputView.Controller create(FormContext m) {
		return new InputView.Content(m);
	}

}
