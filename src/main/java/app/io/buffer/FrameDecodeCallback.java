/*
 * Splits the stream pushed by the delegate into frames, each preceded by a 4-byte big-endian
 * length. On each event it loops: it reads a header into the frame's limit, and passes the frame
 * to the callback once the whole body is buffered. On a closed delegate it keeps calling back
 * until nothing is left. Any exception closes the frame with the error and reports it.
 */
package app.io.buffer;

import app.glyph.error.IoError;

public class FrameDecodeCallback implements BufferSource.Callback<BufferSource> {
	public final BoundedSource         frame;
	public final BufferSource.Callback callback;
	
	public FrameDecodeCallback(BoundedSource frame, BufferSource.Callback callback) {
		this.frame    = frame;
		this.callback = callback;
	}
	
	@Override
	public void accept(BufferSource muxer) {
		try {
			while (!frame.closed) {
				// Read header if not in frame:
				if (!frame.inFrame) {
					// A header is read only when the previous frame's allowance is used up and all
					// four header bytes are present.
					if (frame.limit == 0 && muxer.size() >= 4) {
						frame.setLimit(
						
							(muxer.read() & 0xFF) << 24 |
							(muxer.read() & 0xFF) << 16 |
							(muxer.read() & 0xFF) << 8  |
							(muxer.read() & 0xFF) << 0
						);
						
						frame.setInFrame(true);
						frame.nextCount();
					}
				}
				
				// If frame is complete, reset to wait for next header:
				if (frame.inFrame && frame.limit <= muxer.size()) {
					// Completed!
					if (frame.limit > 0) {
						callback.accept(frame);
					}
					
					frame.setInFrame(false);
					continue;
				}
				
				if (muxer.isClosed()) {
					if (frame.inFrame || muxer.size() > 0) {
						callback.accept(frame);
						continue;
					}

					if (frame.count < frame.maxCount) {
						// Open end limit!
						callback.accept(frame);
						continue;
					}
					
					if (!frame.finished) {
						// Last frame, not finished yet:
						callback.accept(frame);
						continue;
					}
					
					return;
				}
				
				return;
			}
		}
		catch (final Exception error) {
			frame.setLimit(Integer.MAX_VALUE);
			frame.setInFrame(false);
			frame.setClosed(true);
			frame.setError(IoError.from(error));
			callback.accept(frame);
		}
	}
}
