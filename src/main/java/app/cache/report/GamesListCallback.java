/*
 * Applies a loaded RoomState to the resume task and sets the next reload deadline, which
 * ResumeGameTicker checks on each tick. The deadline is ten minutes (600000 ms) ahead after
 * success, or two minutes (120000 ms) ahead after an error, which is also logged.
 */
package app.cache.report;

import app.lobby.roomstate.RoomState;
import app.logging.Logs;
import app.render.task.Callback;
import app.clock.sync.DateFormatter;

public class GamesListCallback extends Callback<RoomState>
{
	public final ResumeGameAction.ResumeGameTask owner;

	public GamesListCallback(ResumeGameAction.ResumeGameTask task)
	{
		this.owner = task;
	}

	@Override
	public void onSuccess(RoomState response)
	{
		ResumeGameAction.ResumeGameTask.applyConfig(owner,response);
		ResumeGameAction.ResumeGameTask.setDeadline(owner, DateFormatter.now() + 600000L);
	}

	public void onError(Exception e)
	{
		Logs.error("Error loading games list.",e);
		ResumeGameAction.ResumeGameTask.setDeadline(owner, DateFormatter.now() + 120000L);
	}
}
