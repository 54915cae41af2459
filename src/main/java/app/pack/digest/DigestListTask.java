/*
 * Final step of PackLoader.loadInto: once the root loader finishes, or fails, it turns the parsed
 * packs into PackDigest objects and hands them to the caller's callback as one array. Holder i and
 * file i describe the same file, so each digest pairs a pack with the file it came from.
 */
package app.pack.digest;

import app.loader2.Loader2;
import app.logging.Logs;
import app.render.task.Action;
import app.render.task.Callback;
import app.storage.StorageFile;

import java.util.ArrayList;
import java.util.List;

public class DigestListTask extends Action
	{
	public final PackLoader loader;

	public final Loader2.ResultHolder[] holders;

	public final List files;

	public final Callback callback;

	public DigestListTask(final PackLoader p_loader, final Loader2.ResultHolder[] p_holders, final List p_files, final Callback p_callback)
		{
		this.loader = p_loader;
		this.holders = p_holders;
		this.files = p_files;
		this.callback = p_callback;
		}

	@Override
	public void onDone()
		{
		this.buildDigests();
		}

	// keeps only the newest digest per pack id
	public final void buildDigests()
		{
		final List<PackDigest> digests = new ArrayList(this.holders.length);
		for (int i = 0; i < this.holders.length; i++)
			{
			// Empty holders produce no digest.
			if (this.holders[i].value != null)
				{
				boolean fresh = true;
				for (int j = 0; j < digests.size(); j++)
					{
					if (((Pack) this.holders[i].value).id().equals(digests.get(j).getPack().id()))
						{
						// The stored digest is replaced, in its existing slot, only when
						// isNewerThan reports the new pack's secondary image as newer; for example
						// packs A(old), B, A(new) yield [A(new), B].
						if (((Pack) this.holders[i].value).getSecondaryImage().isNewerThan(digests.get(j).getPack().getSecondaryImage()))
							{
							digests.set(j, new PackDigest(
									this.loader,
									(StorageFile) this.files.get(i),
									(Pack) this.holders[i].value
							));
							}
						fresh = false;
						}
					}
				if (fresh)
					{
					digests.add(new PackDigest(
							this.loader,
							(StorageFile) this.files.get(i),
							(Pack) this.holders[i].value
					));
					}
				}
			}
		this.callback.onSuccess(digests.toArray(new PackDigest[digests.size()]));
		}

	@Override
	public void onError(final Exception p_e)
		{
		// A failed load still delivers whatever holders were filled.
		Logs.error("Error parsing bundle digests.", p_e);
		this.buildDigests();
		}
	}
