/*
 * Completes the request started by RatingLoadTask2.load. It turns the loaded journeys into one
 * Journey per level of the download queue and shows them in a new RatingLoadTask2 on the cached
 * panel. On error, the progress dialog is reset and the error is shown.
 */
package app.clan.ranking.ui;

import app.account.status.User;
import app.game.context.GameContext;
import app.id.IdList;
import app.id.Level;
import app.rating.model.Journey;
import app.render.task.Callback;
import app.ui.container.Panel;
import app.ui.layouts.Dialogs;
import app.ui.layouts.LayoutFactory;

public final class LoadTask extends Callback.Base<IdList<Journey, Journey.JourneyId>> {
	public LoadTask(
			GameContext gameContext, 
			User target, 
			Dialogs.ProgressDialog progress,
			User actor, RatingLoadTask2.Done listener) {
		this.gameContext = gameContext;
		this.target = target;
		this.progress = progress;
		this.actor = actor;
		this.listener = listener;
	}
	
	/**
	 * The array follows the download queue's level order, not the order of the data. A level with
	 * no loaded journey gets a newly created one. For example, with three levels and data only for
	 * the second level, entries 0 and 2 are created and entry 1 comes from the data.
	 */
	@Override
	public void onSuccess(IdList<Journey, Journey.JourneyId> data) {
		Journey[] ranks = new Journey[this.gameContext.getDownloadQueue().getState().count()];
		for (int i=0; i<ranks.length; ++i) {
			Level echelon = this.gameContext.getDownloadQueue().getState().levelAt(i);
			Journey rank = data.find(new Journey.JourneyId(echelon, this.target));
			if (rank == null)
				rank = Journey.create(echelon, this.target);
			ranks[i] = rank;
		}
		this.progress.reset();
		RatingLoadTask2 rankLoadForm = new RatingLoadTask2();
		rankLoadForm.getPresenter().load(this.gameContext, this.actor, ranks);
		rankLoadForm.setListener(this.listener);
		LayoutFactory.getCachedPanel().drawWith(rankLoadForm);
	}

	@Override
	public void onError(Exception error) {
		progress.reset();
		Dialogs.showError(error);
	}
	
	public final GameContext gameContext;
	public final User target;
	public final Dialogs.ProgressDialog progress;
	public final User actor;
	public final RatingLoadTask2.Done listener;
}
