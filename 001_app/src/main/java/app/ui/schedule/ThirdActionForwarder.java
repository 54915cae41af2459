package app.ui.schedule;

import app.ui.menu2.Dropdown;

/**
 * Forwards dropdown events to the EditorPanel's listener, which must be set before an event fires.
 */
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
	public void execute()
	{
		EditorPanel.getListener( target ).execute();
	}

	public final EditorPanel target;
}
