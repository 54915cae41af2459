/*
 * Tab listener for the country info panel that fires one tutorial trigger per tab and forwards tab
 * resets to the panel's listener.
 */
package app.ui.diplomacy;

import app.game.save.World;
import app.logging.Logs;
import app.game.config.TutorialScenario;
import app.tutorial.TutorialFactory;
import app.ai.control.BoardHost;

public class TabSelectListener implements TabbedPanel.TabListener {

	public final CountryInfoPanel owner;
	public final BoardHost context;
	public final CountryInfoPanel.PanelListener callback;
	
	public TabSelectListener(CountryInfoPanel countryInfoPanel, BoardHost context, CountryInfoPanel.PanelListener listener) {

		this.owner = countryInfoPanel;
		this.context = context;
		this.callback = listener;
	}
	
	/** Maps the visible tab index to the full tab list, skipping tabs that are not shown. */
	@Override
	public void onTabSelected(int value) {
		int skipped = value;
		
		// Tabs 1 and 2 can be absent. With no last matter index the visible index shifts up one,
		// and with no rankings it shifts again, so visible tab 1 becomes 3 when both are missing.
		if(skipped >= 1) if(context.getOwner().getLastMatterIndex() == 0) skipped +=1;
		if(skipped >= 2) if(context.getOwner().getRankingCount() == 0) skipped +=1;
		
		getTypeFromIndex: switch(skipped) {
		case 0: {
			TutorialFactory.dispatch(TutorialScenario.tutorialTrigger145);
			break getTypeFromIndex;}
		case 1: {
			TutorialFactory.dispatch(TutorialScenario.tutorialTrigger151);
			break getTypeFromIndex;}
		case 2: {
			TutorialFactory.dispatch(TutorialScenario.tutorialTrigger154);
			break getTypeFromIndex;}
		case 3: {
			TutorialFactory.dispatch(TutorialScenario.tutorialTrigger156);
			// The ballot tab also refreshes the ballot panel when it is selected.
			CountryInfoPanel.getBallotPanel(owner).refresh();
			break getTypeFromIndex;}
		case 4: {
			TutorialFactory.dispatch(TutorialScenario.tutorialTrigger157);
			break getTypeFromIndex;}
		default:
			// An unknown index is only logged, not thrown.
			Logs.debug("Tab not implemented: " + skipped);
		}
	}

	@Override
	public void onTabsReset() {
		callback.onRefresh();
	}
	
}
