package app.clan.ui;

import app.account.status.Account;
import app.phone.util.PhoneNumberFacade;
import app.render.task.Callback;
import app.ui.layouts.Dialogs;
import app.ui.menu2.Button;
import app.ui.state.MessageType;

/**
 * The "Games" button of a user profile. No games list screen can be opened for another user from a
 * game context, so the user's name is shown under "Games" in an info dialog; the name comes from
 * the profile cache that the profile was loaded through.
 */
public class ClanJoinAction extends Button.ClickHandler {

	public ClanJoinAction(ClanPanel2.Menu parent) {
		this.parent = parent;
	}

	@Override
	public void onClick() {
		ClanPanel2.Menu.getSession(parent).getServices().getBaseManager().loadProfileCached(new Callback.ThreadSafeCallback<Account>() {
			@Override
			public void handleSuccess(Account account) {
				Dialogs.show(MessageType.INFO, PhoneNumberFacade.normalize("Games[i18n]: Games"), account.getName());
			}

			@Override
			public void handleError(Exception err) {
				Dialogs.showError(err);
			}
		}, ClanPanel2.Menu.getGroup(parent));
	}

	public final ClanPanel2.Menu parent;
}
