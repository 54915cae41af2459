/*
 * Caps how many bytes may be consumed from a delegate. The limit field holds the bytes still
 * allowed: read, skip and takeBytes subtract from it before forwarding, while peek and size stay
 * inside it. Going past the limit marks this source closed and throws, and a stored error is
 * rethrown first by each checked call. After setProcessor, a FrameDecodeCallback on the delegate
 * sets the limit from each frame header and passes this source to the processor, so the consumer
 * sees one frame at a time.
 */
package app.io.buffer;

import app.glyph.error.IoError;

/**
 * Intended for bounded buffer input.
 * Calls are only allowed <b>within</b> limit (for throttle-alike tasks like encoding frame boundaries).
 * Useful whenever reading more from the underlying source might have unintended results outside the bound.
 */
public final class BoundedSource extends DelegatingSource<BoundedSource> {
	public        int      limit     = 0;
	public        boolean  inFrame   = false;
	public        int      count     = 0;
	public        int      maxCount;
	/**
	 * Set only by close(), whereas closed is also set when a call overruns the limit.
	 */
	public        boolean  finished; // DIFFERENT from closed!
	public        boolean  closed    = false;
	public        IoError  error     = null;
	
	//
	// Getters / Setters
	//
	
	public boolean    getClosed() { return closed; }
	public void       setClosed(boolean b) { closed = b;  }
	
	public boolean    getInFrame() { return inFrame; }
	public void       setInFrame(boolean b) { inFrame = b;}
	
	public int        getLimit() { return limit; }
	public int        setLimit(int i) { return limit = i;}
	
	public int        getCount() { return count; }
	/**
	 * Post-increment, so this returns the count from before the frame was added.
	 */
	public int        nextCount() { return count++;}

	public int        getMaxCount() { return maxCount; }
	
	public boolean    isFinished() { return finished; }
	
	public IoError    setError(IoError e) { return error = e; }
	
	//
	// Lifecycle
	//
	
	public static BoundedSource of(BufferSource src) { return new BoundedSource(src); }
	public static BoundedSource of(BufferSource src, int maxCount) { return new BoundedSource(src, maxCount); }
	public BoundedSource(BufferSource delegate) { this(delegate, 1); }
	public BoundedSource(BufferSource delegate, int maxCount) {
		super(delegate);
		this.maxCount = maxCount;
	}
	
	//
	// Mutation (NOT all are bounded!)
	//
	
	/*
	 * Skip can't go past limit.
	 */
	@Override
	public void skip(int length) {
		try {
			if(error != null) throw error;
			if(closed) throw new IoError("Already closed.");
			// Limit check:
			if (length > limit) {
				setClosed(true);
				throw new IoError("Not enough data.");
			}
			
			// The limit is reduced before the delegate skips, so a failing delegate still leaves
			// it reduced.
			limit -= length;
			super.skip(length);
		} catch (Throwable t) { throw rethrow(t); }
	}
	
	@Override
	public void close() {
		try {
			if(error != null) throw error;
			if(closed) throw new IoError("Already closed.");
			setClosed(true);
			finished = true;
			// The delegate is closed only while it is still open, so its own double-close check is
			// not hit.
			if (!super.isClosed()) {
				super.close();
			}
		} catch (Throwable t) { throw rethrow(t); }
	}
	
	@Override
	public boolean isClosed() { return getClosed(); }
	
	@Override
	public byte[] takeBytes(int length) {
		try {
			if(error != null) throw error;
			if(closed) throw new IoError("Already closed.");
			// Limit check:
			if (length > limit) {
				setClosed(true);
				throw new IoError("Not enough data.");
			}
			
			limit -= length;
			
			return super.takeBytes(length);
		} catch (Throwable t) { throw rethrow(t); }
	}
	
	@Override
	public byte read() {
		try {
			if(error != null) throw error;
			if(closed) throw new IoError("Already closed.");
			// Limit check:

			if (limit < 1) {
				setClosed(true);
				throw new IoError("Not enough data.");
			}
			
			limit--;
			
			return super.read();
		} catch (Throwable t) { throw rethrow(t); }
	}

	@Override
	public int size() {
		// Reports the remaining frame allowance, not the delegate's remaining bytes.
		return limit;
	}

	@Override
	public byte peek(int position) {
		try {
			if(error != null) throw error;
			if(closed) throw new IoError("Already closed.");

			// Positions are relative to the current read point: with limit 4, only positions 0 to
			// 3 may be peeked.
			if(position >= limit) {
				setClosed(true);
				throw new IoError("Not enough data.");
			}

			return super.peek(position);
		} catch (Throwable t) { throw rethrow(t); }
	}

	//
	// Events & Pressure
	//
	
	@Override
	public void setProcessor(BufferSource.Callback<BoundedSource> processor) {
		getDelegate().setProcessor(new FrameDecodeCallback(this, processor));
	}

	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
