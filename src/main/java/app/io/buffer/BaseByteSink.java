package app.io.buffer;

/**
 * Sink that passes writes on to another sink; subclasses may hold data back
 * and write it out in {@link #finish()}.
 */
public abstract class BaseByteSink implements ByteSink {

    /**
     * underlying sink for buffered data.
     */
    public final ByteSink delegate;
    
    /**
     * Creates new buffered sink with specified underlying output strategy.
     * @param output sink to write buffered data into 
     */
	public BaseByteSink(ByteSink output) {
		this.delegate = output;
	}

	@Override
	public void writeRawByte(byte b) {
		delegate.writeRawByte(b);
	}
	
	@Override
	public void close() {
		// Held-back data must reach the delegate before it is closed; finishing after close would
		// write into a closed sink.
		finish();
		delegate.close();
	}
	
	@Override
	public void flush() {
		// Same order as close: held-back data is written out first so the delegate's flush
		// delivers it too.
		finish();
		delegate.flush();
	}

	@Override
	public String toString() {
		return delegate.toString();
	}

	@Override
	public void write(byte[] bytes) {
		delegate.write(bytes);
		
	}

	@Override
	public void write(byte[] bytes, int offset, int length) {
	    delegate.write(bytes, offset, length);
	}
	
	/**
	 * Called before the underlying sink is flushed or closed;
	 * subclasses write out any held-back data here.
	 */
	public abstract void finish();
	
}
