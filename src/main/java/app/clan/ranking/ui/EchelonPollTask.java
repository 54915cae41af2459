/*
 * Handles the first stage of a rank load. It receives the stamps for a range, collects each
 * stamp's carrier, and asks the rank service to load those carriers for the stored level. Failures
 * go straight to the final callback.
 */
package app.clan.ranking.ui;

import app.id.IdList;
import app.id.Level;
import app.logging.Logs;
import app.rank.RankTask;
import app.render.task.Callback;
import app.rating.model.Stamp;

public final class EchelonPollTask extends Callback.Base<IdList<Stamp, Stamp.StampId>> {
	public EchelonPollTask(RankTask service, Callback<TaskLauncher.ProcessArgs[]> callback, Level echelon) {
		this.rankService = service;
		this.callback = callback;
		this.level = echelon;
	}

	/**
	 * The carrier copy keeps the stamps' order and is sized to the stamp count.
	 * RankingQueryCallback gets this task, the original stamps and the copy, so it can match
	 * loaded data back to each stamp.
	 */
	@Override
	public void onSuccess(IdList<Stamp, Stamp.StampId> data) {
		IdList.ObjectListCopy copy = new IdList.ObjectListCopy(data.size());
		for (long i = 0; i < data.size(); i++)
			copy.add(data.get(i).getCarrier());
		rankService.loadLevel(new RankingQueryCallback(this, data, copy), level, copy);
	}

	/**
	 * Errors are logged only at debug level here; the final callback is responsible for showing
	 * them.
	 */
	@Override
	public void onError(Exception error) {
		Logs.debug("Error polling echelons.", error);
		callback.onError(error);
	}

	public final RankTask rankService;
	public final Callback<TaskLauncher.ProcessArgs[]> callback;
	public final Level level;
}
