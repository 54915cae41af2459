package app.clan.ui;

import app.account.status.Inventory;
import app.map.vector.ShapeGroup;
import app.render.task.Callback.SimpleCallback;

/**
 * Second step of the statistics load: with the map shapes and the statistics inventory in hand,
 * fetches the registered-account count before anything is shown.
 */
public final class StatisticsFetchCallback extends SimpleCallback<Inventory> {

	public final ClanStatsLoadCallback owner;
	public final ShapeGroup shapes;

	/**
	 * Creates a new instance.
	 * @param owner The first step, holding the context and the widget showing the result.
	 * @param shapes The map shapes loaded by the first step.
	 */
	public StatisticsFetchCallback(ClanStatsLoadCallback owner, ShapeGroup shapes) {

		this.owner = owner;
		this.shapes = shapes;
	}

	@Override
	public void onSuccess(Inventory inventory) {

		this.owner.context.getSession().getBaseManager().loadFriendCount(new StatisticsCountCallback(this.owner, this.shapes, inventory));
	}

	@Override
	public void onError(Exception error) {

		// Same error label and log as a failed first step.
		this.owner.onError(error);
	}

}
