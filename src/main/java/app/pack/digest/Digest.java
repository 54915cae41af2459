package app.pack.digest;

/**
 * Holder of the item type that a map generator's summary is listed as in a pack snapshot.
 */
public final class Digest
	{
	private Digest()
		{
		}

	public static interface Item extends Snapshots.SnapshotItem
		{
		}
	}
