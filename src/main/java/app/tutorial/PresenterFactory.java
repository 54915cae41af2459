/*
 * Factory for the presenter type that returns a new TutorialPresenter. It ignores the context
 * passed to create, so the presenter uses the shared form context.
 */
package app.tutorial;

import app.tutorial.TutorialScreen.PresenterBase;
import app.ui.widget.wrapper.WrapperHost.FormContext;

public class PresenterFactory extends TutorialScreen.ScreenFactoryBase {

	public final PresenterType type;

	public PresenterFactory(PresenterType type) {
		this.type = type;
	}

	@Override
	public PresenterBase create(FormContext ctx) {
		return new TutorialScreen.TutorialPresenter();
	}
}
