/*
 * Calls refreshPanels on the country info panel whenever the nation panel reports a policy change.
 */
package app.ui.diplomacy;

public class TreatyRefreshListener implements NationPanel.Callback {
	
	public final CountryInfoPanel target;


	public TreatyRefreshListener(CountryInfoPanel target) {
		this.target = target;
	}

	@Override
	public void onPolicyChanged() {
		target.refreshPanels();
	}

}
