/*
 * Refreshes the country info panel's trade statistics panel whenever the market trade panel
 * reports a change.
 */
package app.ui.diplomacy;

import app.ui.ballot.MarketTradePanel;

public class CloseHandler implements MarketTradePanel.Listener {
	
	public final CountryInfoPanel target;


	public CloseHandler(CountryInfoPanel countryInfoPanel) {
		target = countryInfoPanel;
	}


	@Override
	public void onChange() {
		// Does nothing while that getter returns null.
		if(CountryInfoPanel.getTradeStatsPanel(target) != null)
			CountryInfoPanel.getTradeStatsPanel(target).refresh();
	}
	
}
