/*
 * Relays an abort-research action to the panel listener, then redraws the research panel.
 */
package app.ui.diplomacy;

import app.ui.dialog.AbortResearchDialog;

public class ActionRunner implements AbortResearchDialog.AbortResearchListener{
	public final ResearchPanel host;
	public final app.ui.diplomacy.ResearchPanel.Listener listener;

	public ActionRunner(ResearchPanel host_, app.ui.diplomacy.ResearchPanel.Listener listener_) {
		host=host_;
		listener=listener_;
	}

	@Override
	public void onAction() {
		// The listener runs first so the redraw shows its change.
		listener.onAction();
		host.updateDisplay();
	}
}
