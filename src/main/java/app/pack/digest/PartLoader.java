/*
 * Processor that reads a pack from the parts of one file, one part per process call. Part 0 must
 * begin with the loader's header bytes; after that the serializer either reads the pack from it
 * or, for a verify load on a cacheable loader, skips it so part 1 supplies the pack. More parts
 * than expected, and any exception, end in onError.
 */
package app.pack.digest;

import app.glyph.error.IoError;
import app.io.buffer.BufferSource;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.DataInputSource;
import app.render.task.Callback;
import app.storage.DataSource;

public class PartLoader implements BufferSource.Processor<DataInputSource>
	{
	public final PackLoader owner;

	public final Callback callback;

	public final boolean verify;

	public final DataSource source;

	/**
	 * Counts processed parts; it is not advanced after a header mismatch.
	 */
	public int partIndex;

	public PartLoader(final PackLoader p_owner, final Callback p_callback, final boolean p_verify, final DataSource p_source)
		{
		this.owner = p_owner;
		this.callback = p_callback;
		this.verify = p_verify;
		this.source = p_source;
		this.partIndex = 0;
		}

	@Override
	public void process(final DataInputSource p_obj)
		{
		try
			{
			switch (this.partIndex)
				{
				case 0:
					// first part must start with the loader's header bytes
					for (int i = 0; i < this.owner.getHasher().getBytes().length; i++)
						{
						if (p_obj.read() != this.owner.getHasher().getBytes()[i])
							{
							// A wrong header is reported as success with a null pack, not as an
							// error.
							this.callback.onSuccess(null);
							p_obj.close();
							return;
							}
						}
					if (this.verify && PackLoader.isCacheable(this.owner))
						{
						final ControlAwareReader data = new ControlAwareReader(p_obj);
						this.owner.getSerializer().skipValue(data);
						}
					else
						{
						final ControlAwareReader data = new ControlAwareReader(p_obj);
						final Pack pack = (Pack) this.owner.getSerializer().readValue(data);
						data.close();
						this.callback.onSuccess(pack);
						}
					break;
				case 1:
					if (this.verify)
						{
						final ControlAwareReader data = new ControlAwareReader(p_obj);
						final Pack pack = (Pack) this.owner.getSerializer().readValue(data);
						data.close();
						this.callback.onSuccess(pack);
						}
					else
						{
						p_obj.close();
						this.callback.onError(new IoError("Too many parts returned: " + this.partIndex));
						}
					break;
				default:
					p_obj.close();
					this.callback.onError(new IoError("Too many parts returned: " + this.partIndex));
					break;
				}
			this.partIndex++;
			}
		catch (Exception e)
			{
			// Close failures are ignored so the original error still reaches the callback.
			try
				{
				p_obj.close();
				}
			catch (Exception ex)
				{
				}
			this.callback.onError(new IoError(e, "Error loading " + this.source));
			}
		}
	}
