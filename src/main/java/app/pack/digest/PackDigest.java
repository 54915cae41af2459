/*
 * Pairs a pack with the storage file it was loaded from or copied to, and on construction points
 * every icon in the pack at that file.
 */
package app.pack.digest;

import app.storage.StorageFile;

public final class PackDigest<D extends Pack>
	{
	public final StorageFile digest;

	public final D pack;

	public PackDigest(final PackLoader<D> p_loader, final StorageFile p_digest, final D p_pack)
		{
		this.digest = p_digest;
		this.pack = p_pack;
		// Each guard wraps a PackFile with the same loader and file but a different id, so reading
		// an icon opens a DigestOpener that loads the pack and picks that entry: UNSET for the
		// descriptor, ROOT for the location, each asset's own value.
		p_pack.getMeta().setIcon(new PackFile.ReleaseGuard(p_loader, p_digest, Pack.Descriptor.UNSET));
		if (p_pack.hasPath())
			{
			p_pack.getPath().setIcon(new PackFile.ReleaseGuard(p_loader, p_digest, Pack.Location.ROOT));
			}
		for (int i = 0; i < p_pack.getCount(); i++)
			{
			final Pack.Asset t = p_pack.assetAt(i);
			t.setIcon(new PackFile.ReleaseGuard(p_loader, p_digest, t.getValue()));
			}
		}

	public D getPack()
		{
		return this.pack;
		}

	public StorageFile getDigest()
		{
		return this.digest;
		}

	/** The name the bundle cache uses for getDigest. */
	public StorageFile getFile()
		{
		return this.getDigest();
		}

	@Override
	public boolean equals(final Object p_obj)
		{
		if (p_obj == null)
			{
			return false;
			}
		if (p_obj instanceof PackDigest)
			{
			final PackDigest<?> other = (PackDigest) p_obj;
			// Identity is the file alone; two digests holding different packs for one file are
			// equal.
			return this.digest.equals(other.digest);
			}
		return false;
		}

	@Override
	public int hashCode()
		{
		return this.digest.hashCode();
		}

	@Override
	public final String toString()
		{
		return this.digest.toString();
		}
	
	/**
	 * An item of a pack snapshot: a scenario's summary.
	 */
	public static interface Item extends Snapshots.SnapshotItem
		{
		}

	/**
	 * The runner map's summary of a pack snapshot.
	 */
	public static interface Ref extends Snapshots.Playback
		{
		}
}
