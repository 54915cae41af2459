/*
 * Shows one two-line label with a global degree value from MapStats.globalTemperature and a degree
 * value for the host's member from BattleStats.averageTileYield, filled by the constructor and
 * again on each refresh.
 */
package app.ui.ballot;

import app.phone.util.PhoneNumberFacade;

/**
 * Panel for the temperature info.
 */
public class TemperatureInfo extends InfoPanel {
	public app.ai.control.BoardHost game;
	public app.ui.ColoredLabel label;

	/**
	 * Creates a new temperature info panel.
	 * 
	 * @param game
	 *            the game instance
	 */
	public TemperatureInfo(app.ai.control.BoardHost game) {
		this.game = game;

		label = new app.ui.ColoredLabel();
		addBallotLine(label);
		
		refresh();
	}

	public void refresh() {
		int average = app.stats.MapStats.globalTemperature(game.getOwner());
		int national = app.model.stats.BattleStats.averageTileYield(game.getOwner(),
				game.getMember());
		
		label.setText(PhoneNumberFacade.format("TemperatureInfoETC[i18n]: Temperature Global: {0}\nTemperature Nation: {1}",
				app.format.number.SuffixFormat.DEGREE.format(average), app.format.number.SuffixFormat.DEGREE.format(national)));
	}

	/**
	 * Does nothing; the label holds no state beyond what refresh rewrites.
	 */
	public void reset() {
	}
}
