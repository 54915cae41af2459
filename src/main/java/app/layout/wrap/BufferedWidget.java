/*
 * Renders its padded child into an offscreen render target and draws that target as one texture.
 * On attach to a Recordable, a dirty flag triggers updateBuffer. updateBuffer recreates the target
 * when the size changed, clears it, draws the children into it through the superclass attach and
 * resets the render target; the texture is then drawn at 0,0 at the widget's size. Hiding the
 * widget frees the target unless an overlay ReleaseHandler still holds references. visible and
 * releasable are guarded by lock because ReleaseHandler also writes releasable under it.
 */
package app.layout.wrap;

import app.feature.capture.FrameClock;
import app.feature.capture.Recordable;
import app.graphics.texture.TextureBatch;
import app.image.Bitmap;
import app.logging.Logs;
import app.nav.AppContext;
import app.refcount.RefCountedBase;
import app.ui.container.Component;
import app.ui.container.PaddedContainer;
import app.ui.container.Widget;
import app.ui.view.Binder;
import app.ui.view.Layouter;
import app.ui.view.ViewModel;
import app.ui.view.base.BaseMeasurer;

public class BufferedWidget extends PaddedContainer {

	public final Object lock = new Object();
	public FrameClock buffer = null;
	public boolean bufferDirty = true;
	/**
	 * Once set after a creation error, no new buffer is ever attempted for this widget, and attach
	 * draws nothing.
	 */
	public boolean bufferFailed = false;
	public boolean visible = false;
	/**
	 * True when the buffer may be freed on hide; with an overlay handler it stays false until that
	 * handler's reference count reaches zero.
	 */
	public boolean releasable;
	public RefCountedBase overlay;

	public BufferedWidget() {
		this(ViewModel.Holder.getInstance().createToggleView(), null, false);
	}
	
	public BufferedWidget(Widget child) {
		this(ViewModel.Holder.getInstance().createToggleView(), child, false);
	}

	public BufferedWidget(Widget child, boolean hasOverlayHandler) {
		this(ViewModel.Holder.getInstance().createToggleView(), child, hasOverlayHandler);
	}

	public BufferedWidget(BaseMeasurer renderer, Widget child, boolean hasOverlayHandler) {
		super(renderer);
		if (child != null) {
			setChild(child);
		}
		if (hasOverlayHandler) {
			// With an overlay handler the buffer is kept on hide until the handler's onZeroRefs
			// marks the widget releasable.
			overlay = new ReleaseHandler(this);
			releasable = false;
		} else {
			releasable = true;
		}
	}
	
	public final void updateBuffer(Recordable ani) {
		int width = getW();
		int height = getHeight();
		// The target is rebuilt when it is missing or its size differs from the widget, e.g. a
		// 200x100 target after a resize to 200x120.
		boolean updateBuffer = buffer == null || buffer.getRecorder().getW() != width || buffer.getRecorder().getHeight() != height;
		if (updateBuffer && !bufferFailed) {
			try {
				if (buffer != null) {
					buffer.getRecorder().release();
					buffer = null;
					Logs.debug("GUIBuffer.buffer released.");
				}
				// A zero or negative size leaves buffer null, so nothing is drawn until a later
				// update with a positive size.
				if (width > 0 && height > 0) {
					buffer = new FrameClock(AppContext.getTextureFactory().createRenderTarget(width, height));
					Logs.debug("GUIBuffer.buffer created for " + width + "x" + height + ".");
				}
			} catch (Exception e) {
				Logs.error("GUIBuffer: error creating buffer. Please updated your graphics card/OpenGL drivers!", e);
				bufferFailed = true;
				buffer = null;
			}
		}
		if (buffer != null) {
			// The flag is cleared only when a buffer exists, so while there is none each attach
			// calls updateBuffer again.
			bufferDirty = false;
			buffer.clear();
			if (ani != null) {
				// Copies the caller's time into the buffer so children render with the same time
				// as the outer frame.
				buffer.setTime(ani.timeMillis());
			}
			// Draws the children into the buffer; the render target is then reset so later drawing
			// does not go on into the buffer.
			super.attach(buffer);
			AppContext.getGraphics().resetRenderTarget();
		}
	}

	@Override
	public void setSize(int width, int height) {
		Component child = getChild2();
		// Marks dirty when there is no child or the new size differs from the child's current
		// size.
		if (child == null || width != child.getW() || height != child.getHeight()) {
			bufferDirty = true;
		}
		super.setSize(width, height);
	}
	
	@Override
	public void attach(ViewModel gui) {
		attach(gui, gui.createToggleView());
	}
	
	@Override
	public void attach(Recordable ani) {
		// Redraws into the buffer only when dirty; otherwise the last rendered texture is reused,
		// so content changes need markDirty.
		if (bufferDirty) {
			updateBuffer(ani);
		}
		if (buffer != null) {
			int width = getW();
			int height = getHeight();
			TextureBatch recorder = buffer.getRecorder();
			ani.drawTexture(recorder, 0, 0, width, height, 0, 0, width, height);
		}
	}

	@Override
	public void onRecordableAttached(Recordable ani) {
		super.onRecordableAttached(ani);
	}
	
	@Override
	public Layouter getModel() {
		return getMeasurer();
	}
	
	/**
	 * @return rendered buffer image, or null if the buffer does not exist
	 */
	public Bitmap renderToBuffer() {
		return renderRegion(0, 0, getW(), getHeight());
	}
	
	/**
	 * @param regionX region x
	 * @param regionY region y
	 * @param regionWidth region width
	 * @param regionHeight region height
	 * @return rendered region of the buffer, or null if the buffer does not exist
	 */
	public Bitmap renderRegion(int regionX, int regionY, int regionWidth, int regionHeight) {
		// Uses a local copy so the null check and readPixels act on the same buffer object.
		FrameClock buffer = this.buffer;
		if (buffer != null) {
			Bitmap image = Bitmap.create(regionWidth, regionHeight);
			buffer.getRecorder().readPixels(image, regionX, regionY, regionWidth, regionHeight);
			return image;
		} else {
			return null;
		}
	}
	
	public RefCountedBase getOverlay() {
		return overlay;
	}

	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		synchronized (lock) {
			this.visible = visible;
		}
		if (!visible) {
			releaseBuffer();
		}
	}
	
	public final void releaseBuffer() {
		boolean release;
		synchronized (lock) {
			// The buffer is freed only when the widget is both hidden and releasable; both flags
			// are read together under lock.
			release = !visible && releasable;
		}
		if (release) {
			if (buffer != null) {
				buffer.getRecorder().release();
				buffer = null;
				Logs.debug("GUIBuffer.buffer released.");
				// Setting dirty makes the next attach create and render a new buffer.
				bufferDirty = true;
			}
		}
	}
	
	public void markDirty() {
		bufferDirty = true;
	}

	@Override
	public Binder getPaddedRenderer() {
		return getMeasurer();
	}

	public BaseMeasurer getMeasurer() {
		return (BaseMeasurer) super.getPaddedRenderer();
	}

}
