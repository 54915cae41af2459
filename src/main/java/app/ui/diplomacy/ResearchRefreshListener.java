/*
 * Calls refreshPanels on the country info panel whenever the research panel reports an action.
 */
package app.ui.diplomacy;

public class ResearchRefreshListener implements ResearchPanel.Listener {
	
	public final CountryInfoPanel target;


	public ResearchRefreshListener(CountryInfoPanel target) {
		this.target = target;
	}

	@Override
	public void onAction() {
		target.refreshPanels();
	}

}
