/*
 * Dropdown callback that runs the editor panel's listener, fetched through
 * EditorPanel.getListener, on every selection.
 */
package app.ui.schedule;

import app.ui.schedule.TournamentEditor.EditorPanel;
import app.ui.menu2.Dropdown;

public class PoolLeaveAction implements Dropdown.Callback {

	public PoolLeaveAction( EditorPanel screen ) {
		this.screen = screen;
	}
	
	private final EditorPanel screen;
	
	@Override
	public void onSelect() {
		EditorPanel.getListener( screen ).run();
	}

}
