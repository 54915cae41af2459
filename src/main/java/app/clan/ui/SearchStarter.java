package app.clan.ui;

import app.account.status.User;
import app.phone.util.PhoneNumberFacade;
import app.render.task.Callback;
import app.ui.layouts.Dialogs;
import app.ui.dialog2.SearchBar;

/**
 * The search bar of the user search: looks up the user the entered name stands for and reports it
 * to the model's listener; a name found for no one of the model's kind shows the search's
 * not-found text instead. No result page is opened, so the page is null.
 */
public class SearchStarter implements SearchBar.SearchListener {
	public final SearchUserView.SearchUserModel model;

	public SearchStarter(SearchUserView.SearchUserModel model) {
		this.model = model;
	}

	@Override
	public void onText(String name) {
		model.scope.getNetwork().getBaseManager().findUser(new Callback.ThreadSafeCallback<User>() {
			@Override
			public void handleSuccess(User user) {
				// A name that stands for no one (null), or for none of the kind searched (a clan
				// search finds only clans), is not found: nothing is reported, so no join is sent.
				if (user == null || (model.kind != null && user.getType() != model.kind)) {
					Dialogs.showMessage(model.kind == User.UserType.CLAN ? PhoneNumberFacade.normalize("noteams[i18n]: no teams")
							: PhoneNumberFacade.normalize("nousers[i18n]: no users"));
				} else if (model.listener != null) {
					model.listener.onUserPicked(user, null);
				}
			}

			@Override
			public void handleError(Exception err) {
				Dialogs.showError(err);
			}
		}, name);
	}
}
