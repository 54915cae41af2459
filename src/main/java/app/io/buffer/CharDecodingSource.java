package app.io.buffer;

import app.codec.BaseCodec;
import app.glyph.error.IoError;
import app.math.MathUtils;

/**
 * Char-oriented wrapper that decodes the delegate's bytes with a codec.
 * Decoded chars not yet returned are kept in a small pending buffer.
 */
public class CharDecodingSource extends DelegatingSource<CharDecodingSource> {
	/**
	 * Decoding reuses the writer's default codec when none is given.
	 */
	public   static   final   BaseCodec DEFAULT_DECODER = CharsetWriter.DEFAULT_ENCODER;
	public            final   BaseCodec decoder;
	public                    int       minBytes;
	public                    int       maxBytes;
	/**
	 * Holds at most one decode window of maxBytes bytes.
	 */
	public            final   byte[]    byteBuffer;
	public                    int       pendingChars;
	public            final   char[]    charBuffer;
	
	//
	// Lifecycle
	//
	
	public static CharDecodingSource of(BufferSource src) { return new CharDecodingSource(src); }
	public static CharDecodingSource of(BufferSource src, BaseCodec decoder) { return new CharDecodingSource(src, decoder); }
	public                      CharDecodingSource(BufferSource delegate) { this(delegate, null); }
	public                      CharDecodingSource(BufferSource delegate, BaseCodec decoder) {
		super(delegate);
		this.decoder      = (decoder != null) ? decoder : DEFAULT_DECODER;
		this.minBytes     = this.decoder.getMinBytesPerUnit();
		this.maxBytes     = this.decoder.getMaxBytesPerUnit();
		this.byteBuffer   = new byte[this.maxBytes];
		this.pendingChars = 0;
		// Sized for the most chars one window can produce plus one slot.
		this.charBuffer   = new char[this.decoder.getMaxEncodedUnitChars() + 1];
	}
	
	//
	// Getters / Setters
	//
	
	public int fillCharBuffer() {
		// Decodes at most one window ahead; returns 0 on empty input or any decoding failure,
		// which also ends readAllChars.
		if (pendingChars > 0) { return pendingChars; }
		if (size() == 0)      { return 0;            }
		try {
			char next = readChar();
			charBuffer[pendingChars++] = next;
			return pendingChars;
		}
		catch (Exception e) { return 0; }
	}
	
	//
	// Utilities
	//
	
	public CharSequence readAllChars() throws IoError {
		final var buff = new StringBuilder(MathUtils.max(64, size()));
		while (fillCharBuffer() > 0) { buff.append(readChar()); }
		return buff;
	}
	
	//
	// Mutation (NOT all are bounded!)
	//
	
	@Override
	public byte[] takeBytes(int length) {
		try {
			// Byte-level access is refused while decoded chars are pending, because their bytes
			// have already been consumed from the delegate.
			if (pendingChars > 0) { throw new IoError(pendingChars + " unread characters left."); }
			return super.takeBytes(length);
		} catch (Throwable t) { throw rethrow(t); }
	}

	@Override
	public byte read() {
		try {
			if (pendingChars > 0) { throw new IoError(pendingChars + " unread characters left."); }

			return super.read();
		} catch (Throwable t) { throw rethrow(t); }
	}

	@Override public byte peek(int position) throws IoError {
		if (pendingChars > 0) { throw new IoError(pendingChars + " unread characters left."); }
		return super.peek(position);
	}

	public char readChar() throws IoError {
		// Pop from buffer if available:
		if (pendingChars > 0) { return charBuffer[--pendingChars]; }

		// Read bytes to the buffer from the peeking superclass source:
		int numBytes      = minBytes;
		int numCharUnits  = 0;

		for (int i = 0; i < numBytes; i++) {
			byteBuffer[i] = peek(i);
		}

		// Find a byte window that produces a char:
		while(numBytes <= maxBytes) {
			numCharUnits = decoder.bytesInUnit(0, numBytes, byteBuffer);
			if(numCharUnits == 0 && numBytes < maxBytes) {
				byteBuffer[numBytes] = peek(numBytes);
				numBytes++;
			} else {
				break;
			}
		}

		if (numCharUnits == 0) {
			throw new IoError("Cannot decode bytes via charset: " + decoder);
		}
		
		// Consume read bytes:
		for (int i = 0; i < numBytes; i++) { read(); }
		
		// Keep the further units of this window for the following calls:
		for (int i = numCharUnits - 1; i >= 1; i--) {
			charBuffer[pendingChars++] = decoder.encodeUnit(i, 0, numBytes, byteBuffer);
		}
		
		return decoder.encodeUnit(0, 0, numBytes, byteBuffer);
	}

	//
	// Events & Pressure
	//
	
	@Override
	public void setProcessor(BufferSource.Callback<CharDecodingSource> callback) {
		getDelegate().setProcessor(new CharDecodeCallback(this, callback));
	}

	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
