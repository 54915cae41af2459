/*
 * Handles clicks by making the InhabitantsPanel's population dialog the active panel of the shared
 * cached panel, without refreshing it first.
 */
package app.ui.ballot;

import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;

public class InhabitantsButtonHandler extends Button.ClickAdapter
{
	public final InhabitantsPanel panel;

	public InhabitantsButtonHandler (InhabitantsPanel panel)
	{
		this.panel = panel;
	}

	@Override
    public void onClick ()
	{
		LayoutFactory.getCachedPanel().setActivePanel(InhabitantsPanel.getDetailsDialog(panel));
	}
}
