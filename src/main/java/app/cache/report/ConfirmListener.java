/*
 * Alert listener that runs the RedoTurnDialog's listener when option 0 is confirmed; any other
 * option and cancel do nothing.
 */
package app.cache.report;

import app.ui.layouts.Alerts;

public class ConfirmListener implements Alerts.AlertListener
{
	public final RedoTurnAction.RedoTurnDialog owner;

	public ConfirmListener(RedoTurnAction.RedoTurnDialog dialog)
	{
		this.owner = dialog;
	}

	public void onConfirm(int option)
	{
		if (option == 0)
			RedoTurnAction.RedoTurnDialog.getListener(owner).run();
	}

	public void onCancel()
	{}
}
