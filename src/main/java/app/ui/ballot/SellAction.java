package app.ui.ballot;

import app.model.card.Card;
import app.ui.layouts.LayoutFactory;

/**
 * Button action item.
 */
public class SellAction extends app.ui.menu2.Button.ClickAdapter {
	public final MarketTradePanel panel;
	public final Card good;

	/**
	 * Creates a new action.
	 * 
	 * @param panel
	 *            the parent panel
	 * @param good
	 *            the good to sell
	 */
	public SellAction(app.ui.ballot.MarketTradePanel panel, Card good) {
		this.panel = panel;
		this.good = good;
	}

	@Override
	public void onClick() {
		// False marks a sale. The dialog instance is shared with BuyAction.
		MarketTradePanel.getCallbacks(panel).setTrade(good, false);

		LayoutFactory.getCachedPanel().attach(MarketTradePanel.getCallbacks(panel));
	}
}
