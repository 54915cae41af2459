/*
 * Cancel handler for EnactDialog: closes the dialog, then calls the listener's onAction with no
 * enactment attached.
 */
package app.ui.dialog;

import app.ui.menu2.Button;

public class EnactCancelListener extends Button.ClickAdapter
{
	public final EnactDialog dialog;
	public final EnactDialog.EnactListener listener;

	public EnactCancelListener(EnactDialog dialog, EnactDialog.EnactListener listener)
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
