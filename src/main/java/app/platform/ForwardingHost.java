/*
 * Passes each mouse call straight to the engine: acquire returns the engine's createKeyboard
 * result for the same arguments, flush and pump call its pause and resume hooks, and release calls
 * onDisposableClosed.
 */
package app.platform;

import app.image.Bitmap;

public class ForwardingHost extends app.input.Mouse.AbstractMouse {
	public final PlatformApplication engine;
		
	public ForwardingHost(PlatformApplication engine) {
		this.engine = engine;
	}
	
	/** {@inheritDoc} */
	@Override
	public app.input.Disposable acquire(Bitmap[] buffers, int[] delays, int x, int y) {		
		return engine.createKeyboard(buffers, delays, x, y);
	}
	
	/** {@inheritDoc} */
	@Override
	public void flush() {
		engine.onPaused();
	}
	
	/** {@inheritDoc} */
	@Override
	public void pump() {
		engine.onResumed();
	}
	
	/** {@inheritDoc} */
	@Override
	public void release(app.input.Disposable id) {
		engine.onDisposableClosed(id);
	}

}
