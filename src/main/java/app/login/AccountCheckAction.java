/*
 * Runs after login completes and checks whether the name that just logged in matches the name in
 * the stored settings. A mismatch shows a multiple-accounts warning whose close goes through
 * ContinueOnWarningAction; a match goes straight to the login-done owner's callback.
 */
package app.login;

import app.accessrules.AccessRules;
import app.phone.util.PhoneNumberFacade;
import app.render.task.Action;
import app.ui.layouts.Dialogs;
import app.ui.state.MessageType;

public class AccountCheckAction extends Action.ThreadSafeAction {
	public final LoginDoneTask owner;

	public AccountCheckAction(LoginDoneTask owner) {
		this.owner = owner;
	}

	@Override
	public void handleDone() {
		String currentUsername = LoginService.LoginServiceImpl.getContext(owner.owner.loginContext).getSettings().getName();
		String username = owner.username;
		// The warning needs both names present and different; a null on either side skips the
		// dialog, e.g. a stored name of null and a username "a" goes straight to onCancel.
		if (username != null && currentUsername != null && !currentUsername.equals(username)) {
			Dialogs.show(MessageType.WARNING, PhoneNumberFacade.normalize("MultipleAccounts[i18n]: Multiple Accounts"), PhoneNumberFacade.translate("MultipleAccountsWarningETC[i18n]: You appear to be using multiple accounts which is against our fair-play policy, i.e. no cheating. Accounts not following the guidelines will be closed.\n\nPlease contact the {LINK:{0}}moderators{/LINK} if you think your received this message in error and explain your situation.", "mail://" + AccessRules.CREW_REMINDER), new ContinueOnWarningAction(this));
		} else {
			owner.owner.callback.onCancel();
		}
	}

	@Override
	public void handleError(Exception e) {
		// On error, closing the error dialog goes through DismissAction, which reports onSuccess
		// to the callback.
		Dialogs.showError(e, new DismissAction(this));
	}
}
