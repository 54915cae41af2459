/*
 * Charts each enabled card's market count across the game's turns: refresh clears the chart and
 * rebuilds one column per enabled card, sampling turn snapshots from the world's turn policy.
 */
package app.ui.ballot;

import app.chart.data.ChartData;
import app.game.ranking.Snapshot;
import app.mesh.layout.Orientation;
import app.model.card.Card;
import app.nav.AppContext;
import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.LayoutFactory;

/**
 * Market prices.
 */
public class MarketPricePanel extends app.layout.wrap.WeightedLinearLayout {
	public app.ai.control.BoardHost game;
	/**
	 * Fixed once when the class loads: 50 samples when the app config reports large, otherwise 25.
	 */
	public static final int graphSamples = AppContext.current().getAppConfig().isLarge() ? 50 : 25;

	public app.ui.table.NamedValue graph;
	
	/**
	 * Creates a new panel.
	 * 
	 * @param game
	 *            the game instance
	 */
	public MarketPricePanel(app.ai.control.BoardHost game) {
		super(Orientation.VERTICAL);

		this.game = game;

		graph = new app.ui.table.NamedValue(new ChartData(graphSamples, game.getOwner().getLastMatterIndex()));
		// The 0 to 3 range matches the clamp in refresh, so no sample is drawn outside it.
		graph.getValue().setMinimum(0.0f);
		graph.getValue().setMaximum(3.0f);
		
		appendChild(LayoutFactory.withFixedHeight(new app.ui.endgame.AwardsPanel(graph), 270));
		
		addExpanded(LayoutFactory.createEmptyGrid());
		appendChild(new app.ui.ColoredLabel(PhoneNumberFacade.normalize("MarketTradeInfoETC[i18n]: Market prices are adjusted each turn. The market has a limited amount of items available for purchase which depending on availability will result in higher and lower prices."),
				-6776680, true));
		appendChild(LayoutFactory.createContainerOf(2));
		
		refresh();
	}
	
	/**
	 * Updates market changes.
	 */
	public void refresh() {
		app.game.save.World world = game.getOwner();
		int scale = graphSamples;

		graph.getValue().clearColumns();
		
		for (int i = 0; i < world.getLastMatterIndex(); i++) {
			Card card = world.getMatterAfter(i);

			if (card.isEnabled()) {
				app.chart.data.DataColumn column = graph.getValue().addColumn();
				column.setLabel(card.toString());
				
				for (int j = 0; j < scale; ++j) {
					// Spreads the samples evenly up to the last turn: with 100 turns and 25
					// samples, j = 0 reads tick 4 and j = 24 reads tick 100.
					long tick = ((j + 1) * world.getSettings2().getTurnCount()) / scale;
					Snapshot market = world.getTurnPolicy().snapshotAt(tick);
					// A missing snapshot counts as 0, and counts are divided by ten, so 42 items
					// give 4.2, which the clamp below cuts to 3.
					float price = ((market != null) ? market.itemCountOf(card) : 0) / 10.0f;
		
					if (price > 3) {
						price = 3;
					}
					
					column.setValue(j, price);
				}
			}
		}
	}
}
