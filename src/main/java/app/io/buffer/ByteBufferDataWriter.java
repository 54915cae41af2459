/*
 * Serializes values into a CacheBuffer in big-endian order, one append per byte, in the layout
 * BinaryReader reads back. Byte arrays and strings carry an int count first, and -1 stands for
 * null.
 */
package app.io.buffer;

import app.cache.CacheBuffer;
import app.logging.Logs;
import app.math.ByteUtil;

public final class ByteBufferDataWriter implements DataWriter
{
	public final CacheBuffer buffer;
	public boolean closed;

	public ByteBufferDataWriter(CacheBuffer buffer)
	{
		this.buffer = buffer;
		// Leftover bytes would sit ahead of the new data, so they are logged and cleared.
		if(buffer.hasData())
		{
			Logs.warn("Buffer should be empty but has data (we clean it now).");
			buffer.clear();
		}
		closed = false;
	}

	public CacheBuffer getBuffer()
	{
		return buffer;
	}

	@Override
	public void close()
	{
		closed = true;
	}

	@Override
	public void writeByte(byte b)
	{
		buffer.append(b);
	}

	@Override
	public void writeBytes(byte[] data)
	{
		if(data != null)
		{
			writeBytesRange(data, 0, data.length);
		} else
		{
			writeInt(-1);
		}
	}

	/**
	 * Nothing to do, because every write already lands in the buffer.
	 */
	@Override
	public void flush()
	{

	}

	public void writeBytesRange(byte[] data, int offset, int length)
	{
		if(data != null)
		{
			// Only length bytes from offset are written: offset 2 with length 3 writes the prefix
			// 3 and then data[2..4].
			writeInt(length);
			for(int pos = offset; pos < offset + length; pos++)
				buffer.append(data[pos]);
		} else
		{
			writeInt(-1);
		}
	}

	@Override
	public void writeFloat(float f)
	{
		writeInt(ByteUtil.floatToRawIntBits(f));
	}

	@Override
	public void writeInt(int i)
	{
		buffer.append((byte) ((i >>> 24) & 0xFF));
		buffer.append((byte) ((i >>> 16) & 0xFF));
		buffer.append((byte) ((i >>>  8) & 0xFF));
		buffer.append((byte) ((i >>>  0) & 0xFF));
	}

	@Override
	public void writeLong(long l)
	{
		buffer.append((byte) ((l >>> 56) & 0xFF));
		buffer.append((byte) ((l >>> 48) & 0xFF));
		buffer.append((byte) ((l >>> 40) & 0xFF));
		buffer.append((byte) ((l >>> 32) & 0xFF));
		buffer.append((byte) ((l >>> 24) & 0xFF));
		buffer.append((byte) ((l >>> 16) & 0xFF));
		buffer.append((byte) ((l >>>  8) & 0xFF));
		buffer.append((byte) ((l >>>  0) & 0xFF));
	}

	@Override
	public void writeShort(short s)
	{
		buffer.append((byte) ((s >>> 8) & 0xFF));
		buffer.append((byte) ((s >>> 0) & 0xFF));
	}

	@Override
	public void writeString(String s)
	{
		if(s != null)
		{
			int length = s.length();
			// The count is in chars and each char takes two bytes, so "hi" becomes 00 00 00 02 00
			// 68 00 69.
			writeInt(length);
			for(int i = 0; i < length; i++)
				writeChar(s.charAt(i));
		} else
			writeInt(-1);
	}

	@Override
	public void writeBoolean(boolean flag)
	{
		// One byte, 1 or 0; BinaryReader treats any non-zero byte as true.
		buffer.append(flag ? (byte)1 : (byte)0);
	}

	@Override
	public void writeChar(char c)
	{
		buffer.append((byte) ((c >>> 8) & 0xFF));
		buffer.append((byte) ((c >>> 0) & 0xFF));
	}
}
