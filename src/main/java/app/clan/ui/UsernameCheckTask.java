package app.clan.ui;

import app.phone.util.PhoneNumberFacade;
import app.render.task.Callback;
import app.ui.menu2.Button;
import app.ui.menu2.SinglelineTextField;

/**
 * The user name row's "Change" button: checks the entered name with the server (UserManager
 * checkName, "the validity of a user name") and reports a valid one as the changed user name, an
 * invalid one or a failure as an error, through the view callback.
 */
public class UsernameCheckTask extends Button.ClickHandler {
	public UsernameCheckTask(AccountPanel.AccountPanelImpl parent, SinglelineTextField username)
	{
		this.parent = parent;
		this.username = username;
	}

	@Override
	public void onClick() {
		final String name = username.getText().toString();
		parent.getSession().getNetwork().getBaseManager().checkName(new Callback.ThreadSafeCallback<Boolean>() {
			@Override
			public void handleSuccess(Boolean valid) {
				if (Boolean.TRUE.equals(valid)) {
					parent.callback.onUsernameChanged(name);
				} else {
					parent.callback.onError(PhoneNumberFacade.normalize("UsernameNotValid[i18n]: This user name is not available."));
				}
			}

			@Override
			public void handleError(Exception err) {
				parent.callback.onError(err.getMessage());
			}
		}, name);
	}

	/** Parent component. */
	public final AccountPanel.AccountPanelImpl parent;
	/** Input with the new user name. */
	public final SinglelineTextField username;
}
