/*
 * Panel type that creates a new MainPresenter.PresenterImpl for each context, passing null for the
 * other three constructor arguments.
 */
package app.login;

import app.ui.widget.wrapper.Wrappers;

public class ModeFactory extends MainPresenter.TypedPanel {
	public final MainPageType owner;

	public ModeFactory(MainPageType owner) {
		this.owner = owner;
	}

	@Override
	public MainPresenter.Presenter create(Wrappers.FormContext context) {
		return new MainPresenter.PresenterImpl(context, null, null, null);
	}
}
