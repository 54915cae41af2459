/*
 * Adapts an app.storage.ByteSink to this package's ByteSink by forwarding every call unchanged.
 * Single bytes go to writeByte, and a whole array is sent as the range from 0 to its length.
 */
package app.io.buffer;

public final class DelegatingByteSink implements ByteSink
{
	public final app.storage.ByteSink delegate;

	public DelegatingByteSink(app.storage.ByteSink delegate)
	{
		this.delegate = delegate;
	}

	@Override
	public void writeRawByte(byte datum)
	{
		delegate.writeByte(datum);
	}

	@Override
	public void close()
	{
		delegate.close();
	}

	@Override
	public void flush()
	{
		delegate.flush();
	}

	@Override
	public String toString()
	{
		return delegate.toString();
	}

	@Override
	public void write(byte[] data)
	{
		delegate.write(data, 0, data.length);
	}

	@Override
	public void write(byte[] data, int offset, int count)
	{
		delegate.write(data, offset, count);
	}
}
