/*
 * Passes a result from an EchelonProcessTask presenter on to the listener set on the task itself.
 */
package app.clan.ranking.ui;

import app.account.status.User;

public class EchelonListener implements EchelonProcessTask.Presenter.Listener {
	public EchelonListener(EchelonProcessTask form) {
		this.task = form;
	}

	/**
	 * Results are dropped when the task has no listener yet.
	 */
	@Override
	public void onResult(User newRank) {
		if (EchelonProcessTask.getListener(this.task) != null)
			EchelonProcessTask.getListener(this.task).onResult(newRank);
	}

	public final EchelonProcessTask task;
}
