package app.ui.ballot;

import app.game.config.TutorialScenario;
import app.model.card.Card;
import app.tutorial.TutorialFactory;
import app.ui.layouts.LayoutFactory;

/**
 * Button action item.
 */
public class BuyAction extends app.ui.menu2.Button.ClickAdapter {
    public final MarketTradePanel panel;
    public final Card good;

    /**
     * Creates a new action.
     * 
     * @param panel
     *            the parent panel
     * @param good
     *            the good to buy
     */
    public BuyAction(MarketTradePanel panel, Card good) {
	this.panel = panel;
	this.good = good;
    }

    @Override
    public void onClick() {
	// The tutorial hears about the click before the trade dialog opens.
	TutorialFactory.dispatch(TutorialScenario.tutorialTrigger152);

	// The same dialog instance is reused for buying and selling. The flag selects the direction.
	MarketTradePanel.getCallbacks(panel).setTrade(good, true);

	LayoutFactory.getCachedPanel().attach(MarketTradePanel.getCallbacks(panel));
    }
}
