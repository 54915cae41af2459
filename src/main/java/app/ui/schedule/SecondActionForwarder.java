/*
 * On each dropdown selection, fetches the EditorPanel's listener through getListener and runs it
 * at once.
 */
package app.ui.schedule;

import app.ui.schedule.TournamentEditor.EditorPanel;
import app.ui.menu2.Dropdown;

public class SecondActionForwarder
	implements Dropdown.Callback
{
	public SecondActionForwarder(
		EditorPanel section
	)
	{
		this.target = section;
	}

	@Override
	public void onSelect()
	{
		EditorPanel.getListener( target ).run();
	}

	public final EditorPanel target;
}
