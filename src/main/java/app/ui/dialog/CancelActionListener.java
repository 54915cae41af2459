/*
 * Closes the PillageDialog that owns the button, then calls the listener's onAction without
 * passing any target.
 */
package app.ui.dialog;

import app.ui.menu2.Button;

public class CancelActionListener extends Button.ClickAdapter
{
	public final PillageDialog dialog;
	public final PillageDialog.PillageListener listener;

	public CancelActionListener(PillageDialog dialog, PillageDialog.PillageListener listener)
	{
		this.dialog = dialog;
		this.listener = listener;
	}

	@Override
	public void onClick()
	{
		this.dialog.close();
		this.listener.onAction();
	}
}
