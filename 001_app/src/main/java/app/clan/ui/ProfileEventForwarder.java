package app.clan.ui;

import app.account.status.User;

/**
 * Relays picker events to the screen's listener. Events are ignored while no listener is set.
 */
public class ProfileEventForwarder implements UserPickerScreen.FormBase.Callback {
	
	public final UserPickerScreen screen;
	
	public ProfileEventForwarder(UserPickerScreen ed) {
		this.screen = ed;
	}

	@Override
	public void close() {
		if(UserPickerScreen.getListener(this.screen) != null) UserPickerScreen.getListener(this.screen).close(); 
	}

	@Override
	public void selectUser(User item) {
		if(UserPickerScreen.getListener(this.screen) != null) UserPickerScreen.getListener(this.screen).selectUser(item); 
	}

}
