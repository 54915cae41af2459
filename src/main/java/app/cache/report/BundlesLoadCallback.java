/*
 * Handles the result of the bundle load started by a BundlesRefreshTask. The entries are stored as
 * the games list of that task's LoadGamesTask, and the scheduler container is emptied. On success,
 * the entries are drawn into a new horizontal group only while the task's cancelled flag is set;
 * otherwise the task is reset. On error, the container gets a translated error label instead.
 */
package app.cache.report;

import app.sync.bundle.BundleEntry;
import app.logging.Logs;
import app.render.task.Callback;
import app.layout.wrap.WeightedLinearLayout;
import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.LayoutFactory;
import app.ui.layout.split.SingleChildFrameLayout;
import app.ui.menu2.LabelText;

import java.util.ArrayList;
import java.util.List;

public class BundlesLoadCallback extends Callback.Base<BundleEntry[]>
{
	public final BundlesRefreshTask owner;

	public BundlesLoadCallback(BundlesRefreshTask task)
	{
		this.owner = task;
	}

	@Override
	public void onSuccess(BundleEntry[] response)
	{
		// Sized to the response; an empty array yields an empty list that is still stored and
		// drawn.
		List<BundleEntry> games = new ArrayList<BundleEntry>(response.length);

		for (int i = 0; i < response.length; i++)
			games.add(response[i]);

		LoadGamesAction.LoadGamesTask.setGamesFor(owner.owner,games);

		// Cleared before anything is added, so new content replaces the old instead of stacking
		// under it.
		LoadGamesAction.LoadGamesTask.getScheduler(owner.owner).clear();

		if (LoadGamesAction.LoadGamesTask.isCancelled(owner.owner))
		{
			WeightedLinearLayout box = LayoutFactory.createHorizontalGroup(64);
			LoadGamesAction.LoadGamesTask.getScheduler(owner.owner).setChild(box);
			LoadGamesAction.LoadGamesTask.populateFor(owner.owner,box,games);
		}
		else
		{
			owner.owner.reset();
		}
	}

	public void onError(Exception e)
	{
		// Cleared here as well, so the error label is the container's only child.
		LoadGamesAction.LoadGamesTask.getScheduler(owner.owner).clear();

		Logs.error("Error loading bundles.",e);

		LoadGamesAction.LoadGamesTask.getScheduler(owner.owner).setChild(
			new SingleChildFrameLayout(owner.owner.getContext().createScrollGrid(),
				new LabelText(owner.owner.getContext().createAnimationPlayer(),
				PhoneNumberFacade.translate("ErrorLoadingBundles[i18n]: Error loading bundles."))));
	}
}
