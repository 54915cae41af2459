/*
 * Listener that passes a resumed game's RoomState to the action's current listener, and drops it
 * while that listener is null.
 */
package app.cache.report;

import app.lobby.roomstate.RoomState;

public class GameListForwarder implements ResumeGameAction.ResumeGameComponent.ResumeGameComponentListener
{
	public final ResumeGameAction owner;

	public GameListForwarder(ResumeGameAction action)
	{
		owner = action;
	}

	@Override
	public void onResult(RoomState room)
	{
		if (ResumeGameAction.getAction(owner) != null)
			ResumeGameAction.getAction(owner).onResult(room);
	}
}
