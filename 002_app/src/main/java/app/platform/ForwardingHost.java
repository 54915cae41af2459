package app.platform;

import app.image.Bitmap;

/**
 * Mouse whose cursor and event work is all delegated to the platform application.
 */
public class ForwardingHost extends app.input.Mouse.AbstractMouse {
	public final PlatformApplication engine;
		
	public ForwardingHost(PlatformApplication engine) {
		this.engine = engine;
	}
	
	/** {@inheritDoc} */
	@Override
	public app.input.Disposable acquire(Bitmap[] buffers, int[] delays, int x, int y) {		
		// Cursor creation, frame buffers, delays and hotspot x/y go to the engine unchanged.
		return engine.createCursor(buffers, delays, x, y);
	}
	
	/** {@inheritDoc} */
	@Override
	public void flush() {
		// Flushing and pumping are done by the engine.
		engine.flushMouse();
	}
	
	/** {@inheritDoc} */
	@Override
	public void pump() {
		engine.pumpMouse();
	}
	
	/** {@inheritDoc} */
	@Override
	public void release(app.input.Disposable id) {
		// Pass back the handle from acquire so the engine frees that cursor.
		engine.releaseCursor(id);
	}

}
