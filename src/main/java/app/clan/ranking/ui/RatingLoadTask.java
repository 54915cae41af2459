/*
 * Builds the rating screen for one user from two loads started by RatingPresenter.refresh: rating
 * journeys and ELO stamps. It lays out one slot per level in the download queue state and fills
 * each slot from the loaded data by matching place. Both arrays then go to the view, and any
 * failure shows the view's error state instead.
 */
package app.clan.ranking.ui;

import app.account.status.User;
import app.betting.offer.DurationLabelTable;
import app.game.context.GameContext;
import app.id.IdList;
import app.id.Level;
import app.loader2.Loader2;
import app.logging.Logs;
import app.rating.model.Journey;
import app.rating.model.Stamp;
import app.render.task.Action;

public class RatingLoadTask extends Action.ThreadSafeAction {

	public final RatingPresenter owner;
	
	public final GameContext context;
	public final Loader2.ResultHolder<IdList<Journey, Journey.JourneyId>> data;
	public final Loader2.ResultHolder<IdList<Stamp, Stamp.StampId>> elo;
	
	public final User user;
	
	public RatingLoadTask(
		RatingPresenter factory,
		GameContext context,
		Loader2.ResultHolder<IdList<Journey, Journey.JourneyId>> tasks,
		User user,
		Loader2.ResultHolder<IdList<Stamp, Stamp.StampId>> elo
	) {
		this.owner = factory;
		this.context = context;
		this.data = tasks;
		this.user = user;
		this.elo = elo;
	}
	
	public void handleDone() {
		try {
			DurationLabelTable table = context.getDownloadQueue().getState();
			Journey[] data = new Journey[table.count()];
			// Boxed Longs are used so that a level without a stamp stays null.
			Long[] eloData = new Long[table.count()];
			
			Level levelId;
			for (int i = 0; i < table.count(); i++) {
				levelId = table.levelAt(i);
				// Find data item.
				for (int k = 0; k < this.data.value.size(); k++) {
					Journey rating = this.data.value.get(k);
					// The first journey found for the level wins, and the search stops there.
					if(rating != null && rating.getPlace().equals(levelId)) {
						data[i] = rating;
						break;
					}
				}
				if(data[i] == null) {
					// A level with no journey gets a new one for this user, so every slot is
					// filled. For example, three levels with journeys for only the first and third
					// give a created journey in slot 1.
					data[i] = Journey.create(levelId, this.user);
				}
				// There is no break here, so with several stamps for one level, the last one is
				// kept.
				for (int k = 0; k < this.elo.value.size(); k++) {
					final Stamp stamp =this.elo.value.get(k);
					if (stamp != null && stamp.getPlace().equals(levelId)) {
                        eloData[i] = stamp.getValue();
					}
				}
			}
			
			owner.getView().showRatings(context, data, eloData);			
		} catch (Exception e) {
			Logs.error("Error parsing rating.", e);
			owner.getView().showRatings(null, null, null);
		}

	}

	public void handleError(Exception error) {
		Logs.debug("Error loading rating.", error);
		owner.getView().showRatings(null, null, null);
	}

}
