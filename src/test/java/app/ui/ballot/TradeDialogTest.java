package app.ui.ballot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import ai.runner.ui.TurnScreen;
import app.civ.Element;
import app.game.menu.OptionsMenu;
import app.model.card.Card;
import app.ui.dialog.TradeDialog;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.menu2.Menu;
import app.ui.state.ActivationState;
import game.platform.Frames;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** In-game dialogs job: in a game with trading, the nation tab's market offers Buy for a good; the trade dialog's amount and Submit buy it for the nation; Sell, opened again at 0 (total and a disabled Submit for 0, which takes no tap), sells it back for its price; the dialog gone, a unit is moved by taps in the same turn. */
@RunWith(RobolectricTestRunner.class)
public class TradeDialogTest {

	@Test
	public void theTradeDialogBuysAndSellsAGood() throws Exception {
		TurnScreen turn = TurnScreen.start(); // the shipped map's game trades, its nations with the treasury they start with
		Card iron = turn.world.getMatterAfter(1); // the game's iron
		assertEquals("Iron", iron.toString());
		int stock = turn.player.getEffectOn(iron);

		turn.tab(0); // the HUD's nation tab
		assertSame(turn.screen.countryInfoPanel, turn.screen.getMainLayer().getTopChild());
		MarketTradePanel market = turn.screen.countryInfoPanel.tradingPanel;
		game.platform.Steps.tap(turn.screen.countryInfoPanel.tabBar.itemContainer.getChildAt(1)); // its Resources tab, where the market shows
		TurnScreen.press(market.buyButtons[1]);
		TradeDialog dialog = market.callbacks;
		assertSame(iron, dialog.good);
		assertTrue(dialog.buying);
		ten(dialog);
		TurnScreen.click(Frames.find(dialog.submitBox, Button.class));
		assertEquals(stock + 10, turn.player.getEffectOn(iron));

		// the market's Sell for the same good: the stock falls by the amount sold and the treasury gains its price
		int money = turn.player.getHealthValue();
		TurnScreen.press(market.sellButtons[1]);
		dialog = market.callbacks;
		assertFalse(dialog.buying);
		assertEquals(0, dialog.amountSlider.getValue()); // opened again at 0: the total and Submit are those of 0, not the last trade's
		assertEquals("\u00B10", String.valueOf(((OptionsMenu.OptionsMenuPopup) dialog.totalLabel.getController()).label.getText()));
		assertSame(ActivationState.DISABLED, dialog.submitBox.getActivation());
		TurnScreen.click(Frames.find(dialog.submitBox, Button.class)); // Submit at 0 takes no tap: the dialog stays, nothing traded
		turn.frames(2); // a closed dialog would leave by then
		assertTrue(LayoutFactory.getCachedPanel().items.contains(dialog));
		assertEquals(stock + 10, turn.player.getEffectOn(iron));
		ten(dialog);
		TurnScreen.click(Frames.find(dialog.submitBox, Button.class));
		assertEquals(stock, turn.player.getEffectOn(iron));
		assertEquals(money + turn.world.getBoard().getMarket().computeCost(iron, false, 10), turn.player.getHealthValue());

		// the dialog has left: the tab closed by its button again, taps on the map move a soldier
		turn.frames(2);
		assertFalse(LayoutFactory.getCachedPanel().items.contains(dialog));
		turn.tab(0);
		Element soldier = turn.piece(true);
		assertSame(turn.order(soldier), soldier.getPosition().getTile());
	}

	/** The amount's ">" that adds 10. */
	static void ten(TradeDialog dialog) {
		for (int i = 0; i < dialog.amountSlider.items.getChildCount(); i++) {
			if (dialog.amountSlider.items.getChildAt(i) instanceof Menu.MenuItem && ((Menu.MenuItem) dialog.amountSlider.items.getChildAt(i)).index == 10) {
				game.platform.Steps.tap((Menu.MenuItem) dialog.amountSlider.items.getChildAt(i)); // ">": 10 more
			}
		}
		assertEquals(10, dialog.amountSlider.getValue());
	}
}

