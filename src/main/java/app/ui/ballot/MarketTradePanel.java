/*
 * Lists each enabled card as a row with Buy and Sell toggles and two price labels, and owns the
 * TradeDialog those toggles open. BuyAction and SellAction set the card on that shared dialog and
 * attach it; when the dialog closes, RefreshCallback calls updateStatic and then the outside
 * Listener. Price labels show the board market only while a selection is set, and sort decides
 * when to recompute them from the selection and the clock's turn count.
 */
package app.ui.ballot;

import app.game.config.TutorialScenario;
import app.game.rules.TileRules;
import app.layout.wrap.DualDrawable;
import app.mesh.layout.Orientation;
import app.model.card.Card;
import app.model.card.Snapshot;
import app.diplomacy.Unit;
import app.phone.util.PhoneNumberFacade;
import app.phone.util.PhoneNumberHelper;
import app.tutorial.TutorialFactory;
import app.ui.dialog.TradeDialog;
import app.ui.layouts.LayoutFactory;
import app.ui.container.Widget;

public class MarketTradePanel extends app.layout.wrap.WeightedLinearLayout {
	

	/**
	 * Listener for changes.
	 */
	public interface Listener {
		/**
		 * Fires a change event.
		 */
		void onChange();
	}

	public app.ai.control.BoardHost game;

	/**
	 * Shared by every row's Buy and Sell actions through getCallbacks; refresh forwards to its
	 * updateView.
	 */
	public TradeDialog callbacks;

	/**
	 * All four arrays are sized by the full matter count but filled only at indexes of enabled
	 * cards, so disabled indexes stay null and every loop over them checks isEnabled first.
	 */
	public app.ui.HighlightToggle[] buyButtons;
	public app.ui.HighlightToggle[] sellButtons;
	public app.ui.ColoredLabel[] buyPrices;
	public app.ui.ColoredLabel[] sellPrices;
	
	// force updating
	public long lastUpdate = Long.MIN_VALUE;
	/**
	 * Compared by reference in sort; updatePrices only checks whether it is null.
	 */
	public Unit selectedGood;

	/**
	 * Updates the static panel.
	 * 
	 * @param panel
	 *            the panels to update
	 */
	public static void updateStatic(MarketTradePanel panel) {
		panel.updatePrices();
	}

	/**
	 * Returns the market panel's callback listener.
	 * 
	 * @param panel
	 *            the panel
	 * 
	 * @return the callbacks
	 */
	public static TradeDialog getCallbacks(app.ui.ballot.MarketTradePanel panel) {
		return panel.callbacks;
	}

	/**
	 * Creates a new market trade panel.
	 * 
	 * @param game
	 *            the game instance
	 * @param listener
	 *            the listener
	 */
	public MarketTradePanel(app.ai.control.BoardHost game, final app.ui.ballot.MarketTradePanel.Listener listener) {
		super(Orientation.VERTICAL);

		this.game = game;

		this.callbacks = new TradeDialog(game,
				new app.ui.ballot.RefreshCallback(this, listener));

		// The Price header row appears only when there are three or fewer matter entries.
		if (game.getOwner().getLastMatterIndex() <= 3) {
			app.layout.wrap.WeightedLinearLayout ull = LayoutFactory.createHorizontalGroup();
			appendChild(ull);
			
			ull.addExpanded(LayoutFactory.createEmptyGrid());
			ull.appendChild(LayoutFactory.withFixedWidth(new app.ui.ColoredLabel(PhoneNumberFacade.normalize("Price[i18n]: Price"),
						-6776680), 100));

			appendChild(LayoutFactory.createSizedContainer(0, 2));
		}

		appendChild(new app.ui.TextButton(Orientation.HORIZONTAL));
		
		this.buyButtons = new app.ui.HighlightToggle[game.getOwner().getLastMatterIndex()];
		this.sellButtons = new app.ui.HighlightToggle[game.getOwner().getLastMatterIndex()];

		this.buyPrices = new app.ui.ColoredLabel[game.getOwner().getLastMatterIndex()];
		this.sellPrices = new app.ui.ColoredLabel[game.getOwner().getLastMatterIndex()];

		for (int i = 0; i < game.getOwner().getLastMatterIndex(); i++) {
			Card card = game.getOwner().getMatterAfter(i);

			if (card.isEnabled()) {
				app.layout.wrap.WeightedLinearLayout pl = LayoutFactory.createHorizontalGroup(10);
				appendChild(pl);
				appendChild(new app.ui.TextButton(Orientation.HORIZONTAL));

				pl.appendChild(LayoutFactory.withFixedWidth(
						LayoutFactory.leftMiddle(new app.ui.ColoredLabel(card + " \u00b7 ", -6776680)), 80));
				pl.appendChild(
						LayoutFactory.wrapPlacement(
								new DualDrawable(game.getTileRules().matterEntryOf(card).getSecond())));
				pl.appendChild(LayoutFactory.createContainerOf(10));

				buyButtons[i] = new app.ui.HighlightToggle(PhoneNumberFacade.normalize("Buy[i18n]: Buy"));

				buyButtons[i].setListener(new app.ui.ballot.BuyAction(this, card));
				Widget button = buyButtons[i];

				// Only active cards get their Buy toggle wrapped for the tutorial, and the
				// wrapper, not the bare toggle, is what goes into the row.
				if (card.isActive()) {
					button = TutorialFactory.create(TutorialScenario.tutorialEvent65, button);
				}

				pl.addExpanded(LayoutFactory.withFixedWidth(button, 85));

				sellButtons[i] = new app.ui.HighlightToggle(PhoneNumberFacade.normalize("Sell[i18n]: Sell"));
				sellButtons[i].setListener(new app.ui.ballot.SellAction(this, card));
				pl.addExpanded(LayoutFactory.withFixedWidth(sellButtons[i], 85));

				pl.appendChild(LayoutFactory.createContainerOf(5));

				buyPrices[i] = new app.ui.ColoredLabel();
				pl.appendChild(LayoutFactory.wrapPlacement(LayoutFactory.withFixedWidth(buyPrices[i], 50)));

				sellPrices[i] = new app.ui.ColoredLabel(-6776680);
				pl.appendChild(LayoutFactory.wrapPlacement(LayoutFactory.withFixedWidth(sellPrices[i], 50)));
			}
		}

		// The selection and the argument are both null here, but lastUpdate starts at
		// Long.MIN_VALUE, so unless the turn count equals that value the turn check triggers and
		// updatePrices clears the labels once.
		sort((Unit) null);
	}

	/**
	 * Updates the layout.
	 */
	public void refresh() {
		callbacks.updateView();
	}

	public final void updatePrices() {
		// update price calculations
		if (selectedGood != null) {
			// Each enabled row shows that card's buy price (true) and sell price (false),
			// formatted as percentages.
			Snapshot market = game.getOwner().getBoard().getMarket();

			for (int i = 0; i < game.getOwner().getLastMatterIndex(); i++) {
				Card card = game.getOwner().getMatterAfter(i);

				if (card.isEnabled()) {
					buyPrices[i].setText(Snapshot.formatPercent(market.getPrice(card, true)));
					sellPrices[i].setText(Snapshot.formatPercent(market.getPrice(card, false)));
				}
			}
		} else {
			for (int i = 0; i < game.getOwner().getLastMatterIndex(); i++) {
				if (game.getOwner().getMatterAfter(i).isEnabled()) {
					// Without a selection the enabled rows' labels are emptied rather than left
					// showing old prices.
					buyPrices[i].setText((CharSequence) null);
					sellPrices[i].setText((CharSequence) null);
				}
			}
		}
	}
	
	/**
	 * Sets the selection and updates the prices if it or the clock changed.
	 * 
	 * @param good
	 *            the selection, or null to clear the prices
	 */
	public void sort(Unit good) {
		// Skips work when the same selection reference is set again within the same turn; a new
		// turn recomputes prices even for an unchanged selection.
		if ((good != selectedGood) || (game.getOwner().getClock().getTurnCount() != lastUpdate)) {
			selectedGood = good;
			lastUpdate = game.getOwner().getClock().getTurnCount();

			updatePrices();
		}
	}
}
