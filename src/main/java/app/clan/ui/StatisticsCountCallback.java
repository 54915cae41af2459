package app.clan.ui;

import app.account.status.Inventory;
import app.map.vector.ShapeGroup;
import app.render.task.Callback.SimpleCallback;

/**
 * Last step of the statistics load: with the registered-account count, builds the statistics
 * screen and puts it in place of the loading label.
 */
public final class StatisticsCountCallback extends SimpleCallback<Long> {

	public final ClanStatsLoadCallback owner;
	public final ShapeGroup shapes;
	public final Inventory inventory;

	public StatisticsCountCallback(ClanStatsLoadCallback owner, ShapeGroup shapes, Inventory inventory) {

		this.owner = owner;
		this.shapes = shapes;
		this.inventory = inventory;
	}

	@Override
	public void onSuccess(Long registeredAccounts) {

		StatisticsScreen screen = new StatisticsScreen();
		screen.buildStatistics(this.inventory, registeredAccounts.longValue(), this.shapes);
		this.owner.widget.setChild(screen);
	}

	@Override
	public void onError(Exception error) {

		this.owner.onError(error);
	}

}
