/*
 * Click handler that makes a NationsDialog the active cached panel, built from the screen's map
 * settings and this team assignment; the held button is relabelled through CustomizeLabelUpdater
 * when the dialog is confirmed.
 */
package app.ui.menu;

import app.ui.menu2.Button;
import app.game.ranking.TeamAssignment;
import app.actions.NationsDialog;
import app.ui.layouts.LayoutFactory;

/**
 * Opens the nations dialog.
 */
public class CustomizeButton extends Button.ClickAdapter {
	public final GameSetupScreen screen;
	public final TeamAssignment assignment;
	public final Button button;

	public CustomizeButton(final GameSetupScreen screen, final Button button, final TeamAssignment assignment) {
		this.screen = screen;
		this.button = button;
		this.assignment = assignment;
	}

	@Override
	public void onClick() {
		final NationsDialog dialog = new NationsDialog(new CustomizeLabelUpdater(this), this.screen.mapSettings, this.assignment);
		LayoutFactory.getCachedPanel().setActivePanel(dialog);
	}
}
