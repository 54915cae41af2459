package app.ui.translation;

import app.ui.widget.wrapper.Form;

/** 
 * Creates the option content for a form context.
 * @hide 
 */
public class ProgressViewFactory extends TranslationOptions.OptionsType {
	/**
	 * The creator back-reference.
	 */
	public final ProgressFactory owner;
	/** 
	 * Constructor.
	 * @param owner the owner creator
	 */
	public ProgressViewFactory(ProgressFactory owner) {
		this.owner = owner;
	}
	@Override
	public TranslationOptions.OptionsBase create(Form.FormContext model) {
		// The owner back-reference is not used when the content is built.
		return new TranslationOptions.OptionsContent(model);
	}

}
