/*
 * Handles clicks by making the HappinessPanel's modifiers dialog the active panel of the shared
 * cached panel, without refreshing it first.
 */
package app.ui.ballot;

import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;

public class HappinessButtonHandler extends Button.ClickAdapter
{
	public final HappinessPanel panel;

	public HappinessButtonHandler (HappinessPanel panel)
	{
		this.panel = panel;
	}

	@Override
    public void onClick ()
	{
		LayoutFactory.getCachedPanel().setActivePanel(HappinessPanel.getDetailsDialog(panel));
	}
}
