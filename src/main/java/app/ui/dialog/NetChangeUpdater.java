package app.ui.dialog;

import app.ai.control.BoardHost;
import app.ui.container.Clickable;
import app.ui.state.ActivationState;

/**
 * A listener to update the net change value of the trade dialog.
 */
public class NetChangeUpdater implements Clickable.ClickListener
{
	public final TradeDialog parent;
	public final BoardHost context;

	public NetChangeUpdater(TradeDialog parent, BoardHost context)
	{
		super();
		this.parent = parent;
		this.context = context;
	}

	@Override
	public void onClick()
	{
		/* Load the net resource change and set the text */
		int netChange = context.getOwner().getBoard()
			.getMarket().computeCost(TradeDialog.getGood(parent), TradeDialog.getBuyMode(parent),
				TradeDialog.getQuantityInput(parent).getValue());
		// Zero is prefixed with ±. Other values are prefixed with - when buying and + when
		// selling, so selling 5 gives "+5".
		TradeDialog.getTotalLabel(parent).setText((netChange == 0 ?
			Character.toString('\u00B1') :
			(TradeDialog.getBuyMode(parent) ? "-" : "+"))
			+ netChange);

		/* Enable the submit button for positive quantities */
		TradeDialog.getSubmitButton(parent)
			.setActivation(TradeDialog.getQuantityInput(parent).getValue() > 0 ?
				ActivationState.ENABLED :
				ActivationState.DISABLED);
	}
}
