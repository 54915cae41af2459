package app.game.menu;

import app.ui.widget.wrapper.WrapperHost.FormContext;

/**
 * Factory for TextView controllers; the stored type is not used by create.
 */
public class TextFactory extends TextView.Factory {

	public final TextType type;

	/**
	 * Constructor for the TextFactory class.
	 * 
	 * @param type the TextType associated with the TextFactory
	 */
	public TextFactory(TextType type) {
		this.type = type;
	}

	/**
	 * Creates a new TextView.Controller instance with the specified
	 * FormContext.
	 * 
	 * @param m the FormContext object used for creating the TextView.Controller
	 * @return the newly created TextView.Controller instance
	 */
	@Override
	public TextView.Controller create(FormContext m) {
		// Uses the no-layout constructor, so RowView receives a null layout.
		return new TextView.Content(m);
	}
}
