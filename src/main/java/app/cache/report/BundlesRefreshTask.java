package app.cache.report;

import app.render.task.Callback;
import app.render.task.DelayedWorker;

/**
 * Waits the given delay, then fetches bundles using the settings' filter.
 */
public class BundlesRefreshTask extends DelayedWorker
{
	public final LoadGamesAction.LoadGamesTask owner;

	public BundlesRefreshTask(LoadGamesAction.LoadGamesTask holder, long millis)
	{
		super(millis);
		this.owner = holder;
	}

	@Override
	public void onReady()
	{
		// The callback takes the entries untyped, whatever bundle type the store holds.
		Callback callback = new BundlesLoadCallback(this);
		LoadGamesAction.LoadGamesTask.getGameSettings(owner).loadFiles(
			callback,LoadGamesAction.LoadGamesTask.getGameSettings(owner).getDirectory());
	}
}
