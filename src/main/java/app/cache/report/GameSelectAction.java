/*
 * Menu click handler bound to one RoomState, which it hands to the resume task's listener on every
 * click.
 */
package app.cache.report;

import app.lobby.roomstate.RoomState;
import app.ui.dialog2.MenuButton;

public class GameSelectAction implements MenuButton.ClickListener
{
	public final ResumeGameAction.ResumeGameTask owner;
	public final RoomState game;

	public GameSelectAction(ResumeGameAction.ResumeGameTask task, RoomState room)
	{
		this.owner = task;
		this.game = room;
	}

	public void onClick()
	{
		ResumeGameAction.ResumeGameTask.getListener(owner).onResult(game);
	}
}
