/*
 * Toggle button click handler that runs the editor panel's listener, fetched through
 * EditorPanel.getListener, on every click.
 */
package app.ui.schedule;

import app.ui.schedule.TournamentEditor.EditorPanel;
import app.ui.menu2.ToggleButton2;

public class CancelAction extends ToggleButton2.CheckedAdapter {

	public CancelAction( EditorPanel screen ) {
		this.screen = screen;
	}
	
	private final EditorPanel screen;
	
	@Override
	public void onClick() {
		EditorPanel.getListener( screen ).run();
	}

}
