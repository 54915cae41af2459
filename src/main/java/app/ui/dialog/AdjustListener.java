package app.ui.dialog;

import app.ai.control.BoardHost;
import app.game.session2.GameSession2;
import app.game.undo.MutableWorld;
import app.game.config.TutorialScenario;
import app.tutorial.TutorialFactory;
import app.ui.menu2.Button;

/**
 * The listener to process an adjust action.
 */
public class AdjustListener extends Button.ClickAdapter
{
	public final TradeDialog panel;
	public final BoardHost context;
	public final TradeDialog.TradeCallbacks callback;

	public AdjustListener(TradeDialog panel, BoardHost context,
		TradeDialog.TradeCallbacks callback)
	{
		super();
		this.panel = panel;
		this.context = context;
		this.callback = callback;
	}

	/**
	 * The tutorial is notified before the world changes. Buy mode adds the quantity of the good
	 * and sell mode removes it; apply then commits the change.
	 */
	@Override
	public void onClick()
	{
		/* Notify the tutorial */
		TutorialFactory.dispatch(TutorialScenario.tutorialTrigger153);

		/* Adjust the members resource by the given amount */
		int addedAmount = TradeDialog.getQuantityInput(panel).getValue();

		if (TradeDialog.getBuyMode(panel))
			((MutableWorld) ((GameSession2) context).getPayload())
				.setTileAt(TradeDialog.getGood(panel), addedAmount);
		else
			((MutableWorld) ((GameSession2) context).getPayload())
				.removeTileAt(TradeDialog.getGood(panel), addedAmount);

		((MutableWorld) ((GameSession2) context).getPayload()).apply();

		/* Close the dialog and notify the callback */
		panel.close();
		// This listener calls onClose, while the cancel path of the trade dialog calls onAction.
		callback.onClose();
	}
}
