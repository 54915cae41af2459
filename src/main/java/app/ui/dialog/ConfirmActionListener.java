/*
 * Confirms a pillage: closes the owning PillageDialog, then passes the dialog's current target to
 * the listener's onPillage.
 */
package app.ui.dialog;

import app.ui.menu2.Button;

public class ConfirmActionListener extends Button.ClickAdapter
{
	public final PillageDialog owner;
	public final PillageDialog.PillageListener listener;

	public ConfirmActionListener(PillageDialog owner, PillageDialog.PillageListener listener)
	{
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public void onClick()
	{
		this.owner.close();
		this.listener.onPillage(PillageDialog.getTarget(this.owner));
	}
}
