package app.cache.report;

import app.cache.report.JoinGameFlow.JoinGameSession;
import app.ui.layouts.Alerts;

/**
 * Closing the "no disjoin" error box keeps the player in the game: the session goes on as after
 * a cancelled disjoin.
 */
public class DisjoinDeniedAction implements Alerts.AlertListener
{
	public final DisjoinHandler owner;

	public DisjoinDeniedAction(DisjoinHandler owner)
	{
		this.owner = owner;
	}

	@Override
	public void onCancel()
	{
		JoinGameSession.getListener(owner.host).onSuccess();
	}

	@Override
	public void onConfirm(int index)
	{
		JoinGameSession.getListener(owner.host).onSuccess();
	}
}
