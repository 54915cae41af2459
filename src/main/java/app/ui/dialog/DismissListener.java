package app.ui.dialog;

import app.ui.menu2.Button;

/**
 * The listener to process a dismiss action.
 */
public class DismissListener extends Button.ClickAdapter
{
	public final TradeDialog panel;
	public final TradeDialog.TradeCallbacks callback;

	public DismissListener(TradeDialog panel, TradeDialog.TradeCallbacks callback)
	{
		super();
		this.panel = panel;
		this.callback = callback;
	}

	/**
	 * Dismisses without changing the world. Unlike AdjustListener, this path notifies through
	 * onAction.
	 */
	@Override
	public void onClick()
	{
		/* Hide the dialog again */
		panel.close();

		/* Trigger the callback */
		callback.onAction();
	}
}
