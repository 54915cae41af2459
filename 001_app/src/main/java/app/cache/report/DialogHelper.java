package app.cache.report;

import app.sync.bundle.BundleEntry;

/**
 * Passes a game chosen in the load view on to the handler set on the owning action; with no
 * handler set the choice is dropped.
 */
public class DialogHelper implements LoadGamesAction.LoadGamesComponent.LoadGamesComponentListener
{
	public final LoadGamesAction owner;

	public DialogHelper(LoadGamesAction owner)
	{
		this.owner = owner;
	}

	@Override
	public void onGameSelected(BundleEntry gameHandle)
	{
		if (LoadGamesAction.getAction(owner) != null)
		{
			LoadGamesAction.getAction(owner).onGameSelected(gameHandle);
		}
	}
}
