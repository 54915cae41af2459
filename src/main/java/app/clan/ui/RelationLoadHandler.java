package app.clan.ui;

import app.account.contact.ContactStatus;
import app.account.status.Doc;
import app.logging.Logs;
import app.render.task.Callback;

/**
 * Builds the menu once the signed-in user's relation to the group is known; a null status means
 * no relation.
 */
public class RelationLoadHandler extends Callback<ContactStatus> {

	public RelationLoadHandler(UserLoadHandler owner, Doc profile) {
		this.owner = owner;
		this.profile = profile;
	}


	@Override
	public void onSuccess(ContactStatus type) {
		ClanPanel2.Menu.buildMenu(owner.owner.parent, owner.user, profile, type);
	}


	@Override
	public void onError(Exception error) {
		Logs.debug("Error loading user info.", error);
	}


	/** Parent callback. */
	public final UserLoadHandler owner;
	/** Document loaded by the parent callback. */
	public final Doc profile;
}
