/*
 * Click handler that starts a clan download. It opens a progress dialog and asks the user manager
 * for the account's clan members, then hands the result, together with the rank service and the
 * dialog, to DownloadLevelsTask, which closes the dialog on error.
 */
package app.clan.ui;

import app.chat.roster.UserManager;
import app.phone.util.PhoneNumberFacade;
import app.rank.RankTask;
import app.ui.layouts.Dialogs;
import app.ui.layouts.Dialogs.ProgressDialog;
import app.ui.menu2.Button;

/**
 * Download action, used to load the clan members and their levels.
 */
public class DownloadAction extends Button.ClickHandler {

	public DownloadAction(FriendsPanel.FriendsPanelImpl parent) {
		this.parent = parent;
	}


	@Override
	public void onClick() {
		ProgressDialog progressCard = Dialogs.show(PhoneNumberFacade.format("downloading[i18n]: downloading") + "...");

		UserManager users = parent.getSession().getServices().getBaseManager();
		RankTask ranks = parent.getSession().getServices().getAuthManager();
		DownloadLevelsTask onLoad = new DownloadLevelsTask(this, users, ranks, progressCard);

		// The range 0 to Long.MAX_VALUE asks for members with no upper bound.
		users.loadClanMembers(onLoad, 0, Long.MAX_VALUE, parent.getAccount());
	}


	public final FriendsPanel.FriendsPanelImpl parent;
}
