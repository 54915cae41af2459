package app.pack.digest;

/**
 * The parts a pack snapshot is listed by: its items (the generator and the scenarios), the
 * summary of its runner map, and its campaign path.
 */
public final class Snapshots
	{
	private Snapshots()
		{
		}

	/**
	 * One item of a snapshot, known by its number.
	 */
	public static interface SnapshotItem extends Pack.Asset
		{
		}

	/**
	 * The summary of a snapshot's runner map.
	 */
	public static interface Playback extends Pack.Descriptor
		{
		}

	/**
	 * The campaign path of a snapshot; a scenario snapshot has none.
	 */
	public static interface PathMarkup extends Pack.Location
		{
		}
	}
