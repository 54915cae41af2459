package app.clan.ui;

import app.account.status.User;
import app.client.core.feature.account.admin.ui.ClanMemberEditor;

/**
 * Relays editor events to the editor's callback. Events are ignored while no callback is set.
 */
public class ProfileEventForwarder implements ClanMemberEditor.EditorBase.Events {
	
	public final ClanMemberEditor screen;
	
	public ProfileEventForwarder(ClanMemberEditor ed) {
		this.screen = ed;
	}

	@Override
	public void onCancel() {
		if(ClanMemberEditor.getCallback(this.screen) != null) ClanMemberEditor.getCallback(this.screen).onCancel(); 
	}

	@Override
	public void onUpdate(User item) {
		if(ClanMemberEditor.getCallback(this.screen) != null) ClanMemberEditor.getCallback(this.screen).onUpdate(item); 
	}
}
