/*
 * Writes a one-byte tag before each value and hands the value itself to another DataWriter;
 * ControlAwareReader reads this format. Data tags have a non-zero low nibble, while block starts,
 * block ends and version tags have a zero low nibble, so a reader can skip an entry knowing only
 * its tag. Nullable values are a boolean presence entry followed, when present, by the tagged
 * value.
 */
package app.io.buffer;

public class TaggedDataWriter implements DataWriter
{
	public final DataWriter out;

	public TaggedDataWriter(DataWriter out)
	{
		this.out = out;
	}

	public final void writeBlockEnd()
	{
		// 0010 0000
		out.writeByte((byte) 0b00100000);
	}

	public final void writeCompactInt(int value)
	{
		// Values in -128..127 take the two-byte form. With a ByteBufferDataWriter as out, 5
		// becomes 50 05 and 300 becomes 10 00 00 01 2C.
		if(value >= Byte.MIN_VALUE && value <= Byte.MAX_VALUE)
		{
			// 0101 0000
			out.writeByte((byte) 0b01010000);
			out.writeByte((byte) value);
		} else
		{
			// 0001 0000
			out.writeByte((byte) 0b00010000);
			out.writeInt(value);
		}
	}

	@Override
	public void close()
	{
		out.close();
	}

	@Override
	public void flush()
	{
		out.flush();
	}

	@Override
	public String toString()
	{
		return out.toString();
	}

	@Override
	public final void writeByte(byte b)
	{
		// 0000 0010
		out.writeByte((byte) 0b00000010);
		out.writeByte(b);
	}

	@Override
	public final void writeBytes(byte[] data)
	{
		// 0000 1010
		out.writeByte((byte) 0b00001010);
		out.writeBytes(data);
	}

	@Override
	public final void writeFloat(float f)
	{
		// 0000 0111
		out.writeByte((byte) 0b00000111);
		out.writeFloat(f);
	}

	@Override
	public final void writeInt(int i)
	{
		// 0000 0101
		out.writeByte((byte) 0b00000101);
		out.writeInt(i);
	}

	@Override
	public final void writeLong(long l)
	{
		// 0000 0110
		out.writeByte((byte) 0b00000110);
		out.writeLong(l);
	}

	@Override
	public final void writeShort(short s)
	{
		// 0000 0100
		out.writeByte((byte) 0b00000100);
		out.writeShort(s);
	}

	@Override
	public final void writeString(String s)
	{
		// 0000 1001
		out.writeByte((byte) 0b00001001);
		out.writeString(s);
	}

	public final void writeAltCompactInt(int value)
	{
		// Makes the same size choice as writeCompactInt, but these tags mark a version value that
		// sets the reader's limit instead of opening a block.
		if(value >= Byte.MIN_VALUE && value <= Byte.MAX_VALUE)
		{
			// 0100 0000
			out.writeByte((byte) 0b01000000);
			out.writeByte((byte) value);
		} else
		{
			// 0011 0000
			out.writeByte((byte) 0b00110000);
			out.writeInt(value);
		}
	}

	// The names the versioned codecs use for writeAltCompactInt: the fields after it need that version.
	public final void writeTag(int version)
	{
		writeAltCompactInt(version);
	}

	public final void setVersion(int version)
	{
		writeAltCompactInt(version);
	}

	// The name the message serializer uses for writeAltCompactInt.
	public final void alt(int value)
	{
		writeAltCompactInt(value);
	}

	@Override
	public final void writeBoolean(boolean flag)
	{
		// 0000 0001
		out.writeByte((byte) 0b00000001);
		out.writeBoolean(flag);
	}

	public final void writeFlag(boolean flag)
	{
		writeBoolean(flag);
	}

	public final void writeNullableBoolean(Boolean b)
	{
		if(b != null)
		{
			writeBoolean(true);
			writeBoolean(b);
		} else
		{
			// An absent value is a single false entry, written as 01 00 through a
			// ByteBufferDataWriter.
			writeBoolean(false);
		}
	}

	@Override
	public final void writeChar(char c)
	{
		// 0000 0011
		out.writeByte((byte) 0b00000011);
		out.writeChar(c);
	}

	public final void writeNullableChar(Character ch)
	{
		if(ch != null)
		{
			writeBoolean(true);
			writeChar(ch);
		} else
		{
			writeBoolean(false);
		}
	}

	public final void writeNullableLong(Long l)
	{
		if(l != null)
		{
			writeBoolean(true);
			writeLong(l);
		} else
		{
			writeBoolean(false);
		}
	}

	/**
	 * One shared instance, so everything written through it goes to the same sink.
	 */
	public static final TaggedDataWriter DEFAULT_WRITER = new TaggedDataWriter(new SinkDataWriter(ByteSink.DEFAULT));
}
