package app.ui.dialog;

import app.ui.menu2.Button;

/**
 * The listener to process a cancel action.
 */
public class CancelListener extends Button.ClickAdapter
{
	public final DemolishDialog dialog;
	public final DemolishDialog.DemolishCallbacks callback;

	public CancelListener(DemolishDialog dialog, DemolishDialog.DemolishCallbacks callback)
	{
		super();
		this.dialog = dialog;
		this.callback = callback;
	}

	/**
	 * Cancelling only closes and notifies; nothing is written to the board.
	 */
	@Override
	public void onClick()
	{
		/* Hide the dialog again */
		dialog.close();

		/* Trigger the callback */
		callback.onAction();
	}
}
