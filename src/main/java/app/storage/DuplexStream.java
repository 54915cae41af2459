/*
 * A stream that is both read and written, with a second close method beside close.
 */
package app.storage;

public interface DuplexStream extends ByteStream, ByteSink {
	public void close2();
}
