/*
 * Completion handler for the single load DigestOpener starts per file: it settles the shared
 * PackFile state under the lock, then passes the result on to every waiting PackCallback.
 */
package app.pack.digest;

import app.logging.Logs;
import app.render.task.Callback;

import java.util.List;

public class DigestLoadCallback extends Callback<Pack>
	{
	public final DigestOpener owner;

	public DigestLoadCallback(final DigestOpener p_owner)
		{
		this.owner = p_owner;
		}

	@Override
	public void onSuccess(final Pack p_result)
		{
		final List<Callback<Pack>> l;
		synchronized (PackFile.getLock())
			{
			l = PackFile.getWaiters().get(PackFile.getFile(this.owner.owner));
			// The result is cached only while the file still has a reference count; once
			// ReleaseGuard has dropped the last reference, the pack is delivered but not kept.
			if (PackFile.getRefCounts().get(PackFile.getFile(this.owner.owner)) != null)
				{
				PackFile.getDigestCache().put(PackFile.getFile(this.owner.owner), p_result);
				}
			PackFile.getWaiters().remove(PackFile.getFile(this.owner.owner));
			}
		// Waiters run after the lock is released, so their listener code never runs while holding
		// it.
		for (int i = 0; i < l.size(); i++)
			{
			l.get(i).onSuccess(p_result);
			}
		}

	@Override
	public void onError(final Exception p_e)
		{
		Logs.debug("Error loading digest.", p_e);
		final List<Callback<Pack>> l;
		synchronized (PackFile.getLock())
			{
			l = PackFile.getWaiters().get(PackFile.getFile(this.owner.owner));
			if (PackFile.getRefCounts().get(PackFile.getFile(this.owner.owner)) != null)
				{
				// A null entry reads as not cached, so the next addListener starts a fresh load.
				PackFile.getDigestCache().put(PackFile.getFile(this.owner.owner), null);
				}
			PackFile.getWaiters().remove(PackFile.getFile(this.owner.owner));
			}
		for (int i = 0; i < l.size(); i++)
			{
			l.get(i).onError(p_e);
			}
		}
	}
