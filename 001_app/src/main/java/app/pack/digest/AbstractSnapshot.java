package app.pack.digest;

import app.bundle.download.PackId;
import app.id.Identifiable;

/**
 * A serializable summary of a pack, identified by its pack id, whose items are addressed by index.
 */
public abstract class AbstractSnapshot implements Identifiable<PackId>
	{
	public abstract int scenarioCount();

	public abstract Snapshots.SnapshotItem getSnapshotItem(int index);
	}
