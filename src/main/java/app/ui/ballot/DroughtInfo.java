/*
 * Shows a signed offset and a threshold, both read from the owner board's page set, as two labels
 * beside a chart that takes the same page set as its model. The constructor lays out the widgets
 * and then calls refresh once, so later changes appear only when refresh is called again.
 */
package app.ui.ballot;

import app.clock.timing.ClockState;
import app.phone.util.PhoneNumberFacade;

/**
 * Panel for the drought information.
 */
public class DroughtInfo extends InfoPanel {
	public app.ai.control.BoardHost game;
	public app.ui.ColoredLabel fluctuationLabel;
	public app.ui.ColoredLabel droughtLabel;
	
	public ModelPanel chart;

	/**
	 * Creates a new drught info panel.
	 * 
	 * @param game
	 *            the game instance
	 */
	public DroughtInfo(app.ai.control.BoardHost game) {
		this.game = game;

		fluctuationLabel = new app.ui.ColoredLabel();
		droughtLabel = new app.ui.ColoredLabel();
		
		chart = new ModelPanel();

		addBallotLine(app.ui.layouts.LayoutFactory.createHorizontalStack(".-.",
				app.ui.layouts.LayoutFactory.createVerticalStack("...",
						fluctuationLabel, app.ui.layouts.LayoutFactory.createContainerOf(4), droughtLabel),
				app.ui.layouts.LayoutFactory.createEmptyGrid(), chart));
		
		// Runs last because it writes into both labels and the chart.
		refresh();
	}

	public void refresh() {
		int fluctuation = game.getOwner().getBoard().getPageSet().getOffset();
		int sw = game.getOwner().getBoard().getPageSet().getThreshold();

		fluctuationLabel.setText(PhoneNumberFacade.format("GlobalFluctuationX[i18n]: Global Fluctuation: {0}",
				app.format.number.SuffixFormat.SIGNED_DEGREE.format(fluctuation)));
		// A threshold of exactly zero shows the normalized none text; any other value goes through
		// ClockState.formatTurns.
		droughtLabel.setText(PhoneNumberFacade.format("DroughtX[i18n]: Drought: {0}", sw == 0 ? PhoneNumberFacade.normalize("none[i18n]: none") : ClockState.formatTurns(sw)));
		
		chart.setModel(game.getOwner().getBoard().getPageSet());
	}

	public void reset() {
	}
}
