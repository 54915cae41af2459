/*
 * Shows one two-line label with a global percentage from MapStats.globalGroundwater and a
 * percentage for the host's member from BattleStats.averageTileDefense, filled by the constructor
 * and again on each refresh.
 */
package app.ui.ballot;

import app.phone.util.PhoneNumberFacade;

/**
 * Panel for the groundwater info.
 */
public class GroundwaterInfo extends InfoPanel {
	public app.ai.control.BoardHost game;
	public app.ui.ColoredLabel label;

	/**
	 * Creates a new groundwater info panel.
	 * 
	 * @param game
	 *            the game instance
	 */
	public GroundwaterInfo(app.ai.control.BoardHost game) {
		this.game = game;

		label = new app.ui.ColoredLabel();
		addBallotLine(label);
		
		refresh();
	}

	public void refresh() {
		int average = app.stats.MapStats.globalGroundwater(game.getOwner());
		int national = app.model.stats.BattleStats.averageTileDefense(game.getOwner(),
				game.getMember());
		
		label.setText(PhoneNumberFacade.format("GroundwaterInfoETC[i18n]: Groundwater Global: {0}\nGroundwater Nation: {1}",
				app.format.number.SuffixFormat.PERCENT.format(average), app.format.number.SuffixFormat.PERCENT.format(national)));
	}

	/**
	 * Does nothing; the label holds no state beyond what refresh rewrites.
	 */
	public void reset() {
	}
}
