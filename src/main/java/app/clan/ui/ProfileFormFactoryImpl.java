/*
 * Creates a new ProfileScreen.ProfileForm for each FormContext.
 * ProfileFormTypeFactory.createFactory builds it with itself as the type.
 */
package app.clan.ui;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class ProfileFormFactoryImpl extends ProfileScreen.ProfileFormFactory {
	
	private final ProfileFormTypeFactory type; 
	
	public ProfileFormFactoryImpl(ProfileFormTypeFactory type) {
		this.type = type;
	}

	@Override
	public ProfileScreen.ProfileFormBase create(FormContext context) {
		return new ProfileScreen.ProfileForm(context); 
	}

}
