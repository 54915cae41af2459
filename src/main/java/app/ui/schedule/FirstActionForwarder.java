/*
 * Runs the listener of the given EditorPanel whenever the dropdown reports a selection, looking it
 * up again on each call.
 */
package app.ui.schedule;

import app.ui.schedule.TournamentEditor.EditorPanel;
import app.ui.menu2.Dropdown;

public class FirstActionForwarder
	implements Dropdown.Callback
{
	public FirstActionForwarder(
		EditorPanel page
	)
	{
		this.target = page;
	}

	@Override
	public void onSelect()
	{
		EditorPanel.getListener( target ).run();
	}

	public final EditorPanel target;
}
