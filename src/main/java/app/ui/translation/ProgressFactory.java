package app.ui.translation;

import app.ui.widget.wrapper.Form;

/** 
 * Creates the progress view factory.
 * @hide 
 */
public final class ProgressFactory extends Form.Options.OptionType {
	@Override
	public TranslationOptions.OptionsType createFactory() {
		// Each call builds a new factory that points back to this creator.
		return new ProgressViewFactory(this);
	}

}
