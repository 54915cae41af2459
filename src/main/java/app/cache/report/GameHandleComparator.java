/*
 * Orders bundle entries by their bundle's snapshot time, oldest first: equal snapshots give 0, an
 * earlier first snapshot gives -1, and a later one gives 1.
 */
package app.cache.report;

import app.sync.bundle.BundleEntry;
import app.clock.sync.DateFormatter;

import java.util.Comparator;

public class GameHandleComparator implements Comparator<BundleEntry>
{
	public final LoadGamesAction.LoadGamesTask owner;

	public GameHandleComparator(LoadGamesAction.LoadGamesTask holder)
	{
		this.owner = holder;
	}

	@Override
	public int compare(BundleEntry first, BundleEntry second)
	{
		DateFormatter firstCreated = first.getBundle().getSnapshot(),
			secondCreated = second.getBundle().getSnapshot();

		// Sameness is tested before isBefore, so equal times never reach the 1 branch.
		if (firstCreated.isSame(secondCreated))
		{
			return 0;
		}
		else if (firstCreated.isBefore(secondCreated))
		{
			return -1;
		}
		else
		{
			return 1;
		}
	}
}
