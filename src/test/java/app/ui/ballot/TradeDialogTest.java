package app.ui.ballot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import ai.runner.ui.TurnScreen;
import app.model.card.Card;
import app.ui.dialog.TradeDialog;
import app.ui.menu2.Menu;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** In-game dialogs job: in a game with trading, the nation tab's market offers Buy for a good; the trade dialog's amount and Submit buy it for the nation; Sell sells it back for its price. */
@RunWith(RobolectricTestRunner.class)
public class TradeDialogTest {

	@Test
	public void theTradeDialogBuysAndSellsAGood() throws Exception {
		TurnScreen turn = TurnScreen.start(); // the shipped map's game trades, its nations with the treasury they start with
		Card iron = turn.world.getMatterAfter(1); // the game's iron
		assertEquals("Iron", iron.toString());
		int stock = turn.player.getEffectOn(iron);

		turn.screen.tabBar.getListener().onNationTab(); // the HUD's nation tab
		MarketTradePanel market = turn.screen.countryInfoPanel.tradingPanel;
		TurnScreen.press(market.buyButtons[1]);
		TradeDialog dialog = market.callbacks;
		assertSame(iron, dialog.good);
		assertTrue(dialog.buying);
		ten(dialog);
		TurnScreen.press(dialog.submitBox);
		assertEquals(stock + 10, turn.player.getEffectOn(iron));

		// the market's Sell for the same good: the stock falls by the amount sold and the treasury gains its price
		int money = turn.player.getHealthValue();
		TurnScreen.press(market.sellButtons[1]);
		dialog = market.callbacks;
		assertFalse(dialog.buying);
		ten(dialog);
		TurnScreen.press(dialog.submitBox);
		assertEquals(stock, turn.player.getEffectOn(iron));
		assertEquals(money + turn.world.getBoard().getMarket().computeCost(iron, false, 10), turn.player.getHealthValue());
	}

	/** The amount's ">" that adds 10. */
	static void ten(TradeDialog dialog) {
		for (int i = 0; i < dialog.amountSlider.items.getChildCount(); i++) {
			if (dialog.amountSlider.items.getChildAt(i) instanceof Menu.MenuItem && ((Menu.MenuItem) dialog.amountSlider.items.getChildAt(i)).index == 10) {
				((Menu.MenuItem) dialog.amountSlider.items.getChildAt(i)).activate(); // ">": 10 more
			}
		}
		assertEquals(10, dialog.amountSlider.getValue());
	}
}
