package app.ui.endgame;

import app.account.status.User;
import app.ui.endgame.SummaryPanel.SummaryPanelBase.SummaryCallback;

/**
 * Passes players picked in a {@linkplain SummaryPanel} to its listener.
 */
public class SummaryResultListener implements SummaryCallback {

	/** Owner UI object */
	public final SummaryPanel panel;

	/**
	 * Creates a new result listener
	 *
	 * @param panel Owner UI object
	 */
	public SummaryResultListener(SummaryPanel panel) {
		// Only the panel is held; its listener is read on each event, so the listener can be
		// changed after construction.
		this.panel = panel;
	}

	@Override
	public void onResult(User result) {
		// Just forward to outside listener
		if (SummaryPanel.getListener(panel) != null) {
			// Events that arrive while no listener is set are dropped without error.
			SummaryPanel.getListener(panel).onResult(result);
		}
	}

}
