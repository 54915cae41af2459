/*
 * Each dropdown selection runs the EditorPanel's listener, which is looked up through getListener
 * at the moment of selection.
 */
package app.ui.schedule;

import app.ui.schedule.TournamentEditor.EditorPanel;
import app.ui.menu2.Dropdown;

public class ThirdActionForwarder
	implements Dropdown.Callback
{
	public ThirdActionForwarder(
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
