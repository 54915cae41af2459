/*
 * Passes a row selection from a RankingViewController to the listener of the
 * EchelonProcessTask.Impl that created the row.
 */
package app.clan.ranking.ui;

import app.account.status.User;

public class ProcessListener implements RankingViewController.Listener {
	public ProcessListener(EchelonProcessTask.Impl form) {
		this.impl = form;
	}
	
	/**
	 * The Impl listener is dereferenced directly, so it must be set before any row reports a
	 * selection.
	 */
	@Override
	public void onSelection(User newRank) {
		EchelonProcessTask.Impl.getListener(impl).onResult(newRank);
	}
	
	public final EchelonProcessTask.Impl impl;
}
