/*
 * Common sink for primitives, strings and byte arrays; close is redeclared with no throws clause,
 * so callers need not handle a checked exception.
 */
package app.io.buffer;

import app.refcount.Closer;

public interface DataWriter extends Closer
{
	void writeBoolean(boolean flag);

	void writeByte(byte b);

	void writeBytes(byte[] data);

	void writeChar(char c);

	void flush();

	void writeFloat(float f);

	void writeInt(int i);

	void writeLong(long l);

	void writeShort(short s);

	void writeString(String s);

	@Override
	void close();
}
