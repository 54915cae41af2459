package app.clan.ui;

import app.accessrules.AccessRules;
import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.Dialogs;
import app.ui.menu2.Button;

/**
 * The "Verify..." button of the account panel: opens the account's topic with the crew (as
 * ReportDialogListener does for a report), and VerificationRequestTask sends the verification
 * request through it.
 */
public class RequestingTask extends Button.ClickHandler {
	public RequestingTask(AccountPanel.AccountPanelImpl owner, Button presenter)
	{
		this.owner = owner;
		this.presenter = presenter;
	}

	@Override
	public void onClick() {
		Dialogs.Progress progress = Dialogs.show(PhoneNumberFacade.normalize("requesting[i18n]: requesting") + "...");
		owner.getSession().getNetwork().getCookieManager().getOrCreate(owner.account).request(new VerificationRequestTask(this, progress), AccessRules.CREW_REMINDER);
	}

	/** The panel the request is made from. */
	public final AccountPanel.AccountPanelImpl owner;
	/** The Verify button, shown again once the request is sent. */
	public final Button presenter;
}
