/*
 * Decodes values from the CacheBuffer held by a ByteBufferDataWriter, using the same big-endian
 * layout that writer produces. The single cursor pos indexes that shared buffer, and every read or
 * skip moves it by the value's width, so calls must follow the order the values were written.
 * Length-prefixed entries first read their int count.
 */
package app.io.buffer;

import app.cache.CacheBuffer;
import app.math.ByteUtil;

public final class BinaryReader implements DataReader
{
	public final ByteBufferDataWriter src;
	public int pos;

	public BinaryReader(ByteBufferDataWriter src)
	{
		this.src = src;
		pos = 0;
	}

	public final CacheBuffer getBuffer()
	{
		return src.getBuffer();
	}

	@Override
	public void skipFloat()
	{
		skipInt();
	}

	@Override
	public boolean readBoolean()
	{
		return getBuffer().byteAt(pos++) != 0;
	}

	@Override
	public void close()
	{
		// Jumps the cursor to the position the buffer reports, so later reads continue from there.
		pos = getBuffer().position();
	}

	@Override
	public void skipShort()
	{
		pos += 2;
	}

	@Override
	public void skipBytes()
	{
		// The int prefix is consumed even when negative, as with the -1 written for null, and then
		// nothing more is skipped.
		int size = readInt();
		if(size > 0)
			pos += size;
	}

	@Override
	public void skipShortArray()
	{
		int size = readInt();
		if(size > 0)
			pos += size * 2;
	}

	@Override
	public void skipLong()
	{
		pos += 8;
	}

	@Override
	public void skipByte()
	{
		pos++;
	}

	@Override
	public void skipFlag()
	{
		pos++;
	}

	@Override
	public void skipChar()
	{
		pos += 2;
	}

	@Override
	public void skipDouble()
	{
		skipLong();
	}

	@Override
	public void skipInt()
	{
		pos += 4;
	}

	@Override
	public byte readByte()
	{
		return getBuffer().byteAt(pos++);
	}

	@Override
	public byte[] readBytes()
	{
		int size = readInt();
		// A -1 prefix, written for a null array, gives null; 0 gives an empty array.
		if(size >= 0)
		{
			byte[] data = new byte[size];
			for(int i = 0; i < size; i++)
				data[i] = getBuffer().byteAt(pos++);
			return data;
		} else
			return null;
	}

	@Override
	public char readChar()
	{
		return (char) (((getBuffer().byteAt(pos++) & 0xFF) <<  8) +
					  ((getBuffer().byteAt(pos++) & 0xFF) <<  0));
	}

	@Override
	public float readFloat()
	{
		return ByteUtil.intBitsToFloat(readInt());
	}

	@Override
	public int readInt()
	{
		// Big-endian: bytes 00 00 01 02 give 256 + 2 = 258. Masking with 0xFF stops each byte from
		// sign-extending.
		return (((getBuffer().byteAt(pos++) & 0xFF) << 24) +
			   ((getBuffer().byteAt(pos++) & 0xFF) << 16) +
			   ((getBuffer().byteAt(pos++) & 0xFF) << 8) +
			   ((getBuffer().byteAt(pos++) & 0xFF) << 0));
	}

	@Override
	public long readLong()
	{
		// The top byte needs no mask because the shift by 56 discards its sign-extended bits.
		return (((long)getBuffer().byteAt(pos++) << 56) +
			   ((long)(getBuffer().byteAt(pos++) & 0xFF) << 48) +
			   ((long)(getBuffer().byteAt(pos++) & 0xFF) << 40) +
			   ((long)(getBuffer().byteAt(pos++) & 0xFF) << 32) +
			   ((long)(getBuffer().byteAt(pos++) & 0xFF) << 24) +
			   ((getBuffer().byteAt(pos++) & 0xFF) << 16) +
			   ((getBuffer().byteAt(pos++) & 0xFF) << 8) +
			   ((getBuffer().byteAt(pos++) & 0xFF) << 0));
	}

	@Override
	public short readShort()
	{
		return (short) (((getBuffer().byteAt(pos++) & 0xFF) << 8) +
					   ((getBuffer().byteAt(pos++) & 0xFF) << 0));
	}

	@Override
	public String readString()
	{
		int size = readInt();
		if(size >= 0)
		{
			char[] buffer = new char[size];
			// The size counts chars, not bytes; readChar takes two bytes for each one.
			for(int i = 0; i < size; i++)
				buffer[i] = readChar();
			return new String(buffer);
		} else
			return null;
	}
}
