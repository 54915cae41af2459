package app.login;

import app.ui.widget.wrapper.WrapperHost.OptionType;

/**
 * Cache key type for the main presenter page; each call makes a new ModeFactory.
 */
public final class MainPageType extends OptionType {
	@Override
	public MainPresenter.TypedPanel createFactory() {
		return new ModeFactory(this);
	}
}
