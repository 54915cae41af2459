package app.clan.ui;

import app.ui.widget.wrapper.WrapperHost.OptionType;

/**
 * Option type whose factory is PresenterFactoryImpl2.
 */
public final class ProfileFormType extends OptionType {
	@Override
	public TeamListPresenter.PresenterFactory createFactory() {
		return new PresenterFactoryImpl2(this); 
	}

}
