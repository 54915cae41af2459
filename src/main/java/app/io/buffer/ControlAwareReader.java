/*
 * Reads the tagged stream that TaggedDataWriter produces, where a one-byte tag comes before every
 * value. Before each read or skip, processControl consumes tags. Block starts and ends change
 * depth, version tags set limit, and data entries are skipped whole while inside a nested block or
 * while limit is above savedLimit. The first data tag that passes stays consumed, and the wrapped
 * reader then reads its value. readWithLimit opens a block and pushes the outer limits; skipBlock
 * drains to the block's end and pops them, so the two must be called in matched pairs.
 */
package app.io.buffer;

import app.glyph.error.RuntimeWrapperException;
import app.storage.ByteStream;

public class ControlAwareReader implements DataReader
{
	public interface Visitor
	{
		void visit(ControlAwareReader reader);
	}

	/**
	 * Growable stack of ints. Index 0 is never used because push raises top before storing. The
	 * array doubles when top reaches its length, so the 64th push grows 64 slots to 128.
	 */
	private static final class IntStack
	{
		public int[] items;
		public int top;

		public IntStack(int capacity)
		{
			items = new int[capacity];
			top = 0;
		}

		public void push(int value)
		{
			top++;
			int last = items.length;
			if(top >= last)
			{
				int[] newItems = new int[last * 2];
				for(int i = 0; i < items.length; i++)
					newItems[i] = items[i];
				items = newItems;
			}
			items[top] = value;
		}

		public int pop()
		{
			top--;
			return items[top + 1];
		}
	}

	public final DataReader reader;

	public ControlAwareReader(DataReader reader)
	{
		this.reader = reader;
	}

	public static void decode(ByteStream stream, Visitor visitor)
	{
		// The stream is wrapped as a chunked, then close-aware, then typed source, and the visitor
		// runs when that source calls back.
		new ControlAwareReader(DataInputSource.of(CloseAwareSource.of(ChunkedSource.of(stream)))).acceptVisitor(visitor);
	}

	@Override
	public final void skipFloat()
	{
		processControl();
		reader.skipFloat();
	}

	@Override
	public final byte readByte()
	{
		processControl();
		return reader.readByte();
	}

	@Override
	public final byte[] readBytes()
	{
		processControl();
		return reader.readBytes();
	}

	@Override
	public final boolean readBoolean()
	{
		processControl();
		return reader.readBoolean();
	}

	public final boolean readFlag()
	{
		return readBoolean();
	}

	@Override
	public final char readChar()
	{
		processControl();
		return reader.readChar();
	}

	@Override
	public void close()
	{
		reader.close();
	}

	@Override
	public final float readFloat()
	{
		processControl();
		return reader.readFloat();
	}

	@Override
	public final int readInt()
	{
		processControl();
		return reader.readInt();
	}

	@Override
	public final long readLong()
	{
		processControl();
		return reader.readLong();
	}

	@Override
	public final short readShort()
	{
		processControl();
		return reader.readShort();
	}

	@Override
	public final void skipShort()
	{
		processControl();
		reader.skipShort();
	}

	@Override
	public final void skipBytes()
	{
		processControl();
		reader.skipBytes();
	}

	@Override
	public final void skipShortArray()
	{
		processControl();
		reader.skipShortArray();
	}

	@Override
	public final void skipLong()
	{
		processControl();
		reader.skipLong();
	}

	@Override
	public final void skipByte()
	{
		processControl();
		reader.skipByte();
	}

	@Override
	public final void skipFlag()
	{
		processControl();
		reader.skipFlag();
	}

	@Override
	public final void skipChar()
	{
		processControl();
		reader.skipChar();
	}

	@Override
	public final void skipDouble()
	{
		processControl();
		reader.skipDouble();
	}

	@Override
	public final void skipInt()
	{
		processControl();
		reader.skipInt();
	}

	public final void skipAll()
	{
		// Opens the next block with the lowest possible limit and then skips it through its end
		// marker.
		readWithLimit(Integer.MIN_VALUE);
		skipBlock();
	}

	@Override
	public final String readString()
	{
		processControl();
		return reader.readString();
	}

	public final Boolean readNullableBoolean()
	{
		// A false flag alone means null; otherwise the value follows as a second tagged entry, as
		// writeNullable* writes it.
		if(readBoolean())
			return readBoolean();
		else
			return null;
	}

	public final Character readNullableChar()
	{
		if(readBoolean())
			return readChar();
		else
			return null;
	}

	public final Integer readNullableInt()
	{
		if(readBoolean())
			return readInt();
		else
			return null;
	}

	public final Long readNullableLong()
	{
		if(readBoolean())
			return readLong();
		else
			return null;
	}

	/**
	 * Count of blocks opened but not yet closed inside the current one; any data met while it is
	 * non-zero is skipped.
	 */
	public int depth = 0;
	private final IntStack valueStack = new IntStack(64);
	/**
	 * Highest version the caller accepts in the current block, while limit holds the version last
	 * declared in it. Both start at Integer.MIN_VALUE, so nothing is filtered until a version tag
	 * appears.
	 */
	public int savedLimit = Integer.MIN_VALUE;
	private final IntStack limitStack = new IntStack(64);
	public int limit = Integer.MIN_VALUE;

	public final void processControl()
	{
		for(byte type = reader.readByte(); ; type = reader.readByte())
		{
			// data tags have a non-zero low nibble; stop before the data once nothing is skipped
			if((type & 0x0F) != 0 && depth == 0 && limit <= savedLimit)
				return;
			// Skip sizes follow TaggedDataWriter: 0x03 (char) and 0x04 (short) skip two bytes, and
			// 0x09 (string) skips an int count plus two bytes per char.
			switch(type)
			{
			case 0x01:
				reader.skipByte();
				break;
			case 0x02:
				reader.skipFlag();
				break;
			case 0x03:
				reader.skipShort();
				break;
			case 0x04:
				reader.skipChar();
				break;
			case 0x05:
				reader.skipInt();
				break;
			case 0x06:
				reader.skipLong();
				break;
			case 0x07:
				reader.skipFloat();
				break;
			case 0x08:
				reader.skipDouble();
				break;
			case 0x09:
				reader.skipShortArray();
				break;
			case 0x0A:
				reader.skipBytes();
				break;
			case 0x10:
				reader.readInt();
				depth++;
				break;
			case 0x30:
				// A version tag counts only at depth 0; inside a nested block its value is read
				// and dropped. With savedLimit 2, a tag that raises limit to 3 makes the next int
				// entry skip its 4 bytes.
				if(depth == 0)
				{
					limit = reader.readInt();
				} else
				{
					reader.readInt();
				}
				break;
			case 0x50:
				reader.readByte();
				depth++;
				break;
			case 0x40:
				if(depth == 0)
				{
					limit = reader.readByte();
				} else
				{
					reader.readByte();
				}
				break;
			case 0x20:
				depth--;
				break;
			default:
				throw new RuntimeWrapperException("Flow control not implemented: " + type);
			}
		}
	}

	@Override
	public String toString()
	{
		return reader.toString();
	}

	public void acceptVisitor(Visitor visitor)
	{
		DataReader r = reader;
		// Only a DataInputSource can register the callback; any other reader is rejected.
		if(r instanceof DataInputSource)
		{
			((DataInputSource) r).setProcessor(new ListenerBridge(this, visitor));
		} else
		{
			throw new RuntimeWrapperException("Needs implementation (got confused by all the generic stuff...)");
		}
	}

	public final int readWithLimit(int myLimit)
	{
		byte b = reader.readByte();
		int type = b;
		// Skips everything up to a block start at depth 0; block starts found inside nested blocks
		// only raise depth.
		while(
			depth != 0 ||
				 (type != 0x50 && type != 0x10))
		{
			switch(type)
			{
			case 0x01:
				reader.skipByte();
				break;
			case 0x02:
				reader.skipFlag();
				break;
			case 0x03:
				reader.skipShort();
				break;
			case 0x04:
				reader.skipChar();
				break;
			case 0x05:
				reader.skipInt();
				break;
			case 0x06:
				reader.skipLong();
				break;
			case 0x07:
				reader.skipFloat();
				break;
			case 0x08:
				reader.skipDouble();
				break;
			case 0x09:
				reader.skipShortArray();
				break;
			case 0x0A:
				reader.skipBytes();
				break;
			case 0x10:
				reader.readInt();
				depth++;
				break;
			case 0x30:
				if(depth == 0)
				{
					limit = reader.readInt();
				} else
				{
					reader.readInt();
				}
				break;
			case 0x50:
				reader.readByte();
				depth++;
				break;
			case 0x40:
				if(depth == 0)
				{
					limit = reader.readByte();
				} else
				{
					reader.readByte();
				}
				break;
			case 0x20:
				depth--;
				break;
			default:
				if((type & 0x0F) != 0)
					throw new RuntimeWrapperException("Data control not implemented: " + type);
				throw new RuntimeWrapperException("Flow control not implemented: " + type);
			}
			b = reader.readByte();
			type = b;
		}
		// Saves the outer block's limits so skipBlock can restore them, and resets limit so the
		// new block starts unfiltered.
		valueStack.push(savedLimit);
		savedLimit = myLimit;
		limitStack.push(limit);
		limit = Integer.MIN_VALUE;
		// The block's value comes in the form writeCompactInt chose: one byte after 0x50, an int
		// after 0x10.
		if(type == 0x50)
		{
			return reader.readByte();
		} else
		{
			return reader.readInt();
		}
	}

	public final void skipBlock()
	{
		byte b = reader.readByte();
		int type = b;
		// The closing 0x20 at depth 0 ends the loop without lowering depth, which leaves depth at
		// 0 for the outer block.
		while(depth != 0 || type != 0x20)
		{
			switch(type)
			{
			case 0x01:
				reader.skipByte();
				break;
			case 0x02:
				reader.skipFlag();
				break;
			case 0x03:
				reader.skipShort();
				break;
			case 0x04:
				reader.skipChar();
				break;
			case 0x05:
				reader.skipInt();
				break;
			case 0x06:
				reader.skipLong();
				break;
			case 0x07:
				reader.skipFloat();
				break;
			case 0x08:
				reader.skipDouble();
				break;
			case 0x09:
				reader.skipShortArray();
				break;
			case 0x0A:
				reader.skipBytes();
				break;
			case 0x10:
				reader.readInt();
				depth++;
				break;
			case 0x30:
				if(depth == 0)
				{
					limit = reader.readInt();
				} else
				{
					reader.readInt();
				}
				break;
			case 0x50:
				reader.readByte();
				depth++;
				break;
			case 0x40:
				if(depth == 0)
				{
					limit = reader.readByte();
				} else
				{
					reader.readByte();
				}
				break;
			case 0x20:
				depth--;
				break;
			default:
				if((type & 0x0F) != 0)
					throw new RuntimeWrapperException("Data control not implemented: " + type);
				throw new RuntimeWrapperException("Flow control not implemented: " + type);
			}
			b = reader.readByte();
			type = b;
		}
		savedLimit = valueStack.pop();
		limit = limitStack.pop();
	}
}
