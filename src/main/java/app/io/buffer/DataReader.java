package app.io.buffer;

import app.refcount.Closer;

/**
 * Reads the values a DataWriter writes, in the same order; each skip method passes over one value
 * of its kind without decoding it.
 */
public interface DataReader extends Closer
{
	boolean readBoolean();

	byte readByte();

	byte[] readBytes();

	char readChar();

	float readFloat();

	int readInt();

	long readLong();

	short readShort();

	String readString();

	/** A presence flag, then the value when it is true. */
	default Long readNullableLong()
	{
		return readBoolean() ? Long.valueOf(readLong()) : null;
	}

	void skipFlag();

	void skipByte();

	void skipBytes();

	void skipChar();

	void skipDouble();

	void skipFloat();

	void skipInt();

	void skipLong();

	void skipShort();

	void skipShortArray();

	@Override
	void close();
}
