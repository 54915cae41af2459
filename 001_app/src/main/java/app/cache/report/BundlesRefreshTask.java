package app.cache.report;

import app.render.task.DelayedWorker;

/**
 * Waits the given delay, then fetches bundles using the settings' filter.
 */
public class BundlesRefreshTask extends DelayedWorker
{
	public final LoadGamesTask.Holder owner;

	public BundlesRefreshTask(LoadGamesTask.Holder holder, long millis)
	{
		super(millis);
		this.owner = holder;
	}

	@Override
	public void onReady()
	{
		LoadGamesTask.Holder.getGameSettings(owner).execute(
			new BundlesLoadCallback(this),LoadGamesTask.Holder.getGameSettings(owner).getFilter());
	}
}
