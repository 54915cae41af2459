/*
 * Base for wrappers that forward each BufferSource call except setProcessor to the delegate fixed
 * at construction, so subclasses override only the calls they check or transform. The type
 * parameter lets setProcessor, which is left abstract here, receive a callback typed for the
 * subclass.
 */
package app.io.buffer;

import app.glyph.error.IoError;

public abstract class DelegatingSource<T extends DelegatingSource>  implements BufferSource<T> {
	public final BufferSource delegate;
	
	//
	// Lifecycle
	//
	
	public DelegatingSource(BufferSource delegate) {
		this.delegate = delegate;
	}
	
	public final BufferSource getDelegate() { return delegate; }
	
	@Override public byte[] takeBytes(int size)                                    { return delegate.takeBytes(size); }
	@Override public void skip(int length)                                         { delegate.skip(length); }
	@Override public void close()                                                  { delegate.close(); }
	@Override public boolean isClosed()                                            { return delegate.isClosed(); }
	@Override public byte read()                                                   { return delegate.read(); }
	@Override public int size()                                                    { return delegate.size(); }
	@Override public String toString()                                             { return delegate.toString(); }
	@Override public byte peek(int position) throws IoError                        { return delegate.peek(position); }
}
