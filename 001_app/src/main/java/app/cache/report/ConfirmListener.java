package app.cache.report;

import app.ui.dialog.DialogListener;

public class ConfirmListener implements DialogListener
{
	public final RedoTurnAction.RedoTurnDialog owner;

	public ConfirmListener(RedoTurnAction.RedoTurnDialog dialog)
	{
		this.owner = dialog;
	}

	public void onOption(int option)
	{
		// Only option 0 confirms; every other option and cancel do nothing.
		if (option == 0)
			RedoTurnAction.RedoTurnDialog.attach(owner).confirm();
	}

	public void onCancel()
	{}
}
