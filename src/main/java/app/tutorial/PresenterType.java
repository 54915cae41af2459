/*
 * Option type for tutorial presenters; each createFactory call returns a new PresenterFactory
 * bound to this type.
 */
package app.tutorial;

import app.tutorial.TutorialScreen.ScreenFactoryBase;
import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class PresenterType extends OptionType {

	@Override
	public ScreenFactoryBase createFactory() {
		return new PresenterFactory(this);
	}
}
