/*
 * Option type that supplies a ProfileFormFactoryImpl. ProfileFormBase.TYPE holds the shared
 * instance.
 */
package app.clan.ui;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class ProfileFormTypeFactory extends OptionType {
	@Override
	public ProfileScreen.ProfileFormFactory createFactory() {
		return new ProfileFormFactoryImpl(this); 
	}
	
}
