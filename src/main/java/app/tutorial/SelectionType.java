/*
 * Option type for selection panels; each createFactory call returns a new SelectionFactory bound
 * to this type.
 */
package app.tutorial;

import app.tutorial.TutorialSelectionScreen.ScreenTypeProvider;
import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class SelectionType extends OptionType {
	
	@Override
	public ScreenTypeProvider createFactory() {
		return new SelectionFactory(this);
	}
}
