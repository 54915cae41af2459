/*
 * Byte stream for one PackFile whose listeners receive icon bytes from a pack that is loaded once
 * per underlying file and shared through PackFile's static cache, waiter lists and reference
 * counts, all guarded by PackFile's lock.
 */
package app.pack.digest;

import app.render.task.Callback;
import app.storage.ByteStream;

import java.util.ArrayList;
import java.util.List;

public class DigestOpener extends ByteStream.AbstractByteStream
	{
	public final PackFile owner;

	public DigestOpener(final PackFile p_owner)
		{
		this.owner = p_owner;
		}

	// serves a cached pack, or queues the listener and starts loading on the first request
	public void addListener(final ByteStream.ByteStreamListener p_listener)
		{
		final Pack pack;
		final boolean loading;
		synchronized (PackFile.getLock())
			{
			pack = PackFile.getDigestCache().get(PackFile.getFile(this.owner));
			if (pack != null)
				{
				// A cached pack always has a reference count here, since the two are stored and
				// removed together.
				PackFile.getRefCounts().put(PackFile.getFile(this.owner), PackFile.getRefCounts().get(PackFile.getFile(this.owner)) + 1);
				loading = false;
				}
			else
				{
				List<Callback<Pack>> list = PackFile.getWaiters().get(PackFile.getFile(this.owner));
				if (list == null)
					{
					list = new ArrayList(16);
					PackFile.getWaiters().put(PackFile.getFile(this.owner), list);
					// The first requester creates the waiter list, starts the count at 1 and is
					// the only one that triggers a fetch.
					PackFile.getRefCounts().put(PackFile.getFile(this.owner), 1);
					loading = true;
					}
				else
					{
					PackFile.getRefCounts().put(PackFile.getFile(this.owner), PackFile.getRefCounts().get(PackFile.getFile(this.owner)) + 1);
					loading = false;
					}
				list.add(new PackCallback(this, p_listener));
				}
			}
		// Delivery of a cached pack happens after the lock is released.
		if (pack != null)
			{
			p_listener.onChunk(PackFile.digestOf(this.owner, pack));
			p_listener.onClosed();
			}
		if (loading)
			{
			PackFile.getLoader(this.owner).fetch(new DigestLoadCallback(this), PackFile.getFile(this.owner), true);
			}
		}
	}
