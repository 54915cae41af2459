package app.clan.ui;

import app.ui.widget.wrapper.WrapperHost.FormContext;

/**
 * Factory that always creates a ClanPanel2.Menu for a given context.
 */
public class ProfileFactoryAdapter extends ClanPanel2.Typed {
	
	private final ProfileFormTypeImpl factory; 

	public ProfileFactoryAdapter(ProfileFormTypeImpl base) {
		this.factory = base;
	}

	@Override
	public ClanPanel2.PanelBase create(FormContext context) {
		return new ClanPanel2.Menu(context); 
	}

}
