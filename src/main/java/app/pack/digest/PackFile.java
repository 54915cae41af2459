/*
 * Data source for one icon inside a pack file: the file plus an id naming the descriptor, the
 * location or an asset. Every opening goes through DigestOpener, and the loaded pack is shared
 * between all PackFiles on the same underlying file via three static maps keyed by that file: the
 * cached pack, its reference count and the callbacks waiting on a load in progress. ReleaseGuard
 * is the icon PackDigest installs, and it decrements the count when closed.
 */
package app.pack.digest;

import app.cache.BoundedMap;
import app.cache.Equality;
import app.film.Sound2;
import app.id.Count;
import app.logging.Logs;
import app.math.ByteUtil;
import app.render.task.Callback;
import app.storage.ByteStream;
import app.storage.DataSource;

import java.util.List;

public final class PackFile implements DataSource
	{
	/**
	 * DigestOpener, DigestLoadCallback and ReleaseGuard hold this lock around each use of the
	 * three maps.
	 */
	public static final Object LOCK;

	public static final BoundedMap<DataSource, Pack> digestCache;

	public static final BoundedMap<DataSource, Integer> refCounts;

	public static final BoundedMap<DataSource, List<Callback<Pack>>> waiters;

	static
		{
		LOCK = new Object();
		digestCache = new BoundedMap(16);
		refCounts = new BoundedMap(16);
		waiters = new BoundedMap(16);
		}

	public final PackLoader loader;

	public final DataSource file;

	public final Count id;

	public PackFile(final PackLoader p_loader, final DataSource p_file, final Count p_id)
		{
		this.loader = p_loader;
		this.file = p_file;
		this.id = p_id;
		}

	public static Object getLock()
		{
		return PackFile.LOCK;
		}

	public static BoundedMap<DataSource, Integer> getRefCounts()
		{
		return PackFile.refCounts;
		}

	public static BoundedMap<DataSource, Pack> getDigestCache()
		{
		return PackFile.digestCache;
		}

	public static BoundedMap<DataSource, List<Callback<Pack>>> getWaiters()
		{
		return PackFile.waiters;
		}

	@Override
	public ByteStream openAt(final int p_offset)
		{
		// The offset is ignored; every call yields a new opener.
		return new DigestOpener(this);
		}

	@Override
	public ByteStream open()
		{
		return this.openAt(0);
		}

	public static DataSource getFile(final PackFile p_file)
		{
		return p_file.file;
		}

	public static PackLoader getLoader(final PackFile p_file)
		{
		return p_file.loader;
		}

	public static byte[] digestOf(final PackFile p_self, final Pack p_pack)
		{
		return p_self.readDigest(p_pack);
		}

	public final byte[] readDigest(final Pack p_pack)
		{
		if (p_pack == null)
			{
			return ByteUtil.EMPTY_BYTES;
			}
		// Checks go in a fixed order: descriptor, then location only when the pack has one, then
		// an asset with this id; an unmatched id is logged and yields empty bytes, as does a
		// missing icon.
		if (Equality.equal(Pack.Descriptor.UNSET, this.id))
			{
			return p_pack.getMeta().getIcon() != null ? p_pack.getMeta().getIcon().getData() : ByteUtil.EMPTY_BYTES;
			}
		else
			if (Pack.Location.ROOT.equals(this.id) && p_pack.hasPath())
				{
				return p_pack.getPath().getIcon() != null ? p_pack.getPath().getIcon().getData() : ByteUtil.EMPTY_BYTES;
				}
			else
				if (p_pack.findAsset(this.id) != null)
					{
					return p_pack.findAsset(this.id).getIcon() != null ? p_pack.findAsset(this.id).getIcon().getData() : ByteUtil.EMPTY_BYTES;
					}
				else
					{
					Logs.error("No entry for pack digest \"" + p_pack + "\" and ID " + this.id + ".");
					}
		return ByteUtil.EMPTY_BYTES;
		}

	static final class ReleaseGuard extends Sound2
		{
		public DataSource file;

		public ReleaseGuard(final PackLoader p_loader, final DataSource p_file, final Count p_id)
			{
			super(new PackFile(p_loader, p_file, p_id));
			this.file = p_file;
			}

		public void onRelease()
			{
			this.onClose();
			}

		// drops the cached pack once the last reference to the file is released
		public void onClose()
			{
			synchronized (PackFile.getLock())
				{
				// No count means nothing is held for this file and nothing changes; otherwise, for
				// example, counts go 2, 1, 0 over three closes, and the last close drops both the
				// cached pack and the count.
				final Integer refCount = PackFile.getRefCounts().get(this.file);
				if (refCount != null)
					{
					final int count = refCount - 1;
					if (count == 0)
						{
						PackFile.getDigestCache().remove(this.file);
						PackFile.getRefCounts().remove(this.file);
						}
					else
						{
						PackFile.getRefCounts().put(this.file, count);
						}
					}
				}
			}
		}
	}
