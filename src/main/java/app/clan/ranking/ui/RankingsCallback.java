package app.clan.ranking.ui;

import app.logging.Logs;
import app.render.task.Callback;
import app.ui.dialog2.TextPrompt;
import app.ui.layout.split.KineticScroller;
import app.ui.state.ActivationState;

/**
 * Completion handler for a rankings request; both outcomes re-enable the dropdown and download
 * button that requestRatings switched to the loading renderer.
 */
public class RankingsCallback
		extends Callback.Base<TaskLauncher.ProcessArgs[]> {

	/*------ Members -------*/

	// Reference to parent panel
	public final RankingsPanel.RankingsPanelImpl panel;

	/*------ Constructors -------*/

	// Creates a callback for the given panel
	public RankingsCallback (RankingsPanel.RankingsPanelImpl host) {
		panel = host;
	}

	/*------ Methods -------*/

	@Override
	public void onSuccess (TaskLauncher.ProcessArgs[] rankings) {
		// Enable parent panel
		panel.dropdown.setState(ActivationState.ENABLED);
		// Both controls must be reset here, or the filter stays locked after a successful load.
		panel.downloadButton.setState(ActivationState.ENABLED);

		// Clear rankings
		panel.resultsList.removeAllChildren();

		// Check if panel is visible
		if (panel.layout.getVisibility().isVisible()) {
			// Create processor
			EchelonProcessTask process = new EchelonProcessTask((EchelonProcessTask.Presenter) panel.getService(EchelonProcessTask.Presenter.TYPE));
			// The processor shares the session of the panel's rank task.
			process.setUsers(panel.rankTask.getSession());
			process.setListener(new RatingSaveListener(this));

			// Check if it must support pagination
			if (panel.paged)
				panel.resultsList.addExpanded(new KineticScroller(panel.getServices().createGestureRecognizer(), process));
			else
				panel.resultsList.addExpanded(process);

			// Add ratings to processor
			for (int i = 0; i < rankings.length; i++)
				process.addAccount(rankings[i].getAccount(), rankings[i].getPermissions(), rankings[i].getOtherAccount());
			// Started after the first pass of entries and before the player and name pass.
			process.clear();

			// Go through results and update rating table
			if (rankings.length > 0) {
				// The same array is walked a second time, so each ranking is added to the
				// processor twice with different fields.
				for (int i = 0; i < rankings.length; i++)
					process.update(rankings[i].getStamp(), rankings[i].getJourney());
			}
		}
	}

	@Override
	public void onError (Exception e) {
		// The error is logged first; the user only sees a fixed prompt.
		Logs.error("Error loading rankings.", e);

		// Show error message and activate parent panel
		panel.resultsList.removeAllChildren();
		// Replaces the loading label so the list never stays in its loading state.
		panel.resultsList.addExpanded(new TextPrompt("[ERROR 418]"));
		panel.dropdown.setState(ActivationState.ENABLED);
		panel.downloadButton.setState(ActivationState.ENABLED);
	}

}
