package app.ui.schedule;

import app.ui.menu2.Dropdown;

/**
 * Forwards dropdown events to the EditorPanel's listener, which must be set before any event
 * fires.
 */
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
	public void execute()
	{
		EditorPanel.getListener( target ).execute();
	}

	public final EditorPanel target;
}
