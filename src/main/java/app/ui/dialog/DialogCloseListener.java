/*
 * Closes the EndTurnDialog and then calls the listener's onConfirm, so the confirmation runs only
 * after the dialog is closed.
 */
package app.ui.dialog;

import app.ui.menu2.Button;

public class DialogCloseListener extends Button.ClickAdapter
{
	public final EndTurnDialog dialog;
	public final EndTurnDialog.EndTurnListener listener;

	public DialogCloseListener(EndTurnDialog dialog, EndTurnDialog.EndTurnListener listener)
	{
		this.dialog = dialog;
		this.listener = listener;
	}

	@Override
	public void onClick()
	{
		this.dialog.close();
		this.listener.onConfirm();
	}
}
