/*
 * Waiter queued by DigestOpener for one listener: on success it sends the listener the icon bytes
 * PackFile selects from the pack, empty when the pack is null, then closes it; failures arrive
 * wrapped as IoError.
 */
package app.pack.digest;

import app.glyph.error.IoError;
import app.render.task.Callback;
import app.storage.ByteStream;

public class PackCallback extends Callback<Pack>
	{
	public final DigestOpener owner;
	public final ByteStream.ByteStreamListener listener;

	public PackCallback(final DigestOpener p_owner, final ByteStream.ByteStreamListener p_listener)
		{
		this.owner = p_owner;
		this.listener = p_listener;
		}

	@Override
	public void onSuccess(final Pack p_result)
		{
		this.listener.onChunk(PackFile.digestOf(this.owner.owner, p_result));
		this.listener.onClosed();
		}

	@Override
	public void onError(final Exception p_e)
		{
		this.listener.onError(IoError.from(p_e));
		}
	}
