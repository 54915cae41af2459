/*
 * Toggle button click handler that runs the editor panel's listener on each click, the same way
 * the cancel action does.
 */
package app.ui.schedule;

import app.ui.schedule.TournamentEditor.EditorPanel;
import app.ui.menu2.ToggleButton2;

public class RefreshAction extends ToggleButton2.CheckedAdapter {

	public RefreshAction( EditorPanel screen ) {
		this.screen = screen;
	}
	
	private final EditorPanel screen;
	
	@Override
	public void onClick() {
		EditorPanel.getListener( screen ).run();
	}

}
