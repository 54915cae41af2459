/*
 * Turns chars into bytes through a BaseCodec, UTF-8 by default, and passes the bytes to the
 * wrapped sink. Chars are buffered until the codec can handle a whole group. Raw byte writes call
 * finish first, and finish fails while chars are still pending, so raw bytes cannot land in the
 * middle of a group.
 */
package app.io.buffer;

import app.codec.BaseCodec;
import app.codec.Utf8Codec;
import app.glyph.error.IoError;

public class CharsetWriter extends BaseByteSink
{
	public static final BaseCodec DEFAULT_ENCODER = Utf8Codec.INSTANCE;

	public final char[] buffer;
	public final BaseCodec encoder;
	public int threshold, maxBytes, pending;

	public CharsetWriter(ByteSink backend)
	{
		this(backend, null);
	}

	public CharsetWriter(ByteSink backend, BaseCodec encoder)
	{
		super(backend);
		this.encoder = encoder == null ? DEFAULT_ENCODER : encoder;
		threshold = this.encoder.getMinDecodedUnitChars();
		maxBytes = this.encoder.getMaxDecodedUnitChars();
		pending = 0;
		// Sized by getMaxDecodedUnitChars, the most chars one group may need.
		buffer = new char[maxBytes];
	}

	public final void appendChars(CharSequence cs) throws IoError
	{
		writeChars(cs);
	}

	public void writeChars(CharSequence cs) throws IoError
	{
		for(int i = 0; i < cs.length(); i++)
			writeChar(cs.charAt(i));
	}

	@Override
	public void finish() throws IoError
	{
		if(pending > 0)
			throw new IoError(pending + " unwritten characters left.");
	}

	@Override
	public void write(byte[] data, int offset, int count) throws IoError
	{
		finish();
		super.write(data, offset, count);
	}

	@Override
	public void writeRawByte(byte datum) throws IoError
	{
		finish();
		super.writeRawByte(datum);
	}

	@Override
	public void write(byte[] data) throws IoError
	{
		finish();
		super.write(data);
	}

	public final void appendChar(char datum) throws IoError
	{
		writeChar(datum);
	}

	/**
	 * Buffers the char and encodes the pending chars once enough of them are collected.
	 */
	public void writeChar(char datum) throws IoError
	{
		buffer[pending++] = datum;
		if(pending >= threshold)
		{
			int used = encoder.charsInUnit(0, pending, buffer);
			// No group was found: keep buffering, unless the buffer is already full and more chars
			// could not help.
			if(used == 0 && pending >= maxBytes)
			{
				throw new IoError("Cannot encode chars via charset: " + encoder.toString());
			} else if(used > 0)
			{
				// used is the number of bytes to emit, and each one is taken by index from
				// decodeUnit.
				for(int i = 0; i < used; i++)
				{
					super.writeRawByte(encoder.decodeUnit(i, 0, pending, buffer));
				}
				// Once any bytes are emitted, all pending chars count as consumed.
				pending = 0;
			}
		}
	}
}
