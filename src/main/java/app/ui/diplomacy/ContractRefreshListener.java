/*
 * Calls refreshPanels on the country info panel whenever the food panel reports a food change.
 */
package app.ui.diplomacy;

public class ContractRefreshListener implements FoodPanel.FoodListener {
	
	public final CountryInfoPanel target;


	public ContractRefreshListener(CountryInfoPanel target) {
		this.target = target;
	}

	@Override
	public void onFoodChanged() {
		target.refreshPanels();
	}

}
