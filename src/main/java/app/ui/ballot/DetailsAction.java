/*
 * Handles clicks on BallotPanel's details button: it rebuilds the vote lists first, then makes
 * that dialog the cached panel's active panel.
 */
package app.ui.ballot;

import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;

public class DetailsAction extends Button.ClickAdapter
{
	public final BallotPanel panel;

	public DetailsAction (BallotPanel panel)
	{
		this.panel = panel;
	}

	@Override
    public void onClick ()
	{
		BallotPanel.sort(panel).refreshVotes();
		LayoutFactory.getCachedPanel().setActivePanel(BallotPanel.sort(panel));
	}
}
