package app.clan.ui;

import app.ui.widget.wrapper.WrapperHost.OptionType;

/**
 * Option type whose factory is ClanDetailsFactoryImpl.
 */
public final class ProfileFormType extends OptionType {
	@Override
	public ClanDetailsScreen.Factory createFactory() {
		return new ClanDetailsFactoryImpl(this); 
	}

}
