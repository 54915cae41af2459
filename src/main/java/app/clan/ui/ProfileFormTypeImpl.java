/*
 * Option type whose factory is a ProfileFactoryAdapter built around this type.
 */
package app.clan.ui;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class ProfileFormTypeImpl extends OptionType {
	@Override
	public ClanPanel2.Typed createFactory() {
		return new ProfileFactoryAdapter(this); 
	}

}
