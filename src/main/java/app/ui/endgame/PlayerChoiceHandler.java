package app.ui.endgame;

import app.ui.menu2.ToggleButton3;
import app.ui.table.Table.Row;
import app.ui.endgame.SummaryPanel.SummaryPanelContent;

/**
 * Handles a click on a player's name.
 */
public class PlayerChoiceHandler implements ToggleButton3.ToggleListener {

	/** Owner UI object */
	public final SummaryPanelContent panel;

	/** The table row of the player */
	public final Row summary;

	/**
	 * Listens for button events of a {@linkplain Row}.
	 *
	 * @param panel Owner UI object
	 * @param summary The associated table row.
	 */
	public PlayerChoiceHandler(SummaryPanelContent panel, Row summary) {
		// The row is kept so the click can report the player of that row.
		this.panel = panel;
		this.summary = summary;
	}

	@Override
	public void onActivate(String group) {
		// The callback is read at click time; a click before setCallback has run would hit a null
		// callback.
		SummaryPanelContent.callbackOf(panel).onResult(summary.getIcon());
	}

}
