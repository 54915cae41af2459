/*
 * Adapts libGDX graphics to the app's display layer: it lists display modes, switches between
 * fullscreen and windowed mode, and drives the DirectGL context on each frame. The constructor
 * builds a mode list without duplicates, with the current mode first, and the comparator keeps it
 * first. onResize records the window size and zeroes the back-buffer size, so the next onFrame
 * recomputes the pixel size and scale ratios and resizes the context before updating and finishing
 * the frame. fullscreenMode, set by applyMode and cleared by applyWindow, decides whether the
 * pixel size comes from that mode or from the base class.
 */
package app.backend.gdx;

import app.clock.sync.DateFormatter;
import app.feature.capture.DisplayBase;
import app.feature.capture.Insets;
import app.feature.capture.SizeInfo;
import app.font.shader.DirectGL;
import app.layout.scale.ColorBlindType;
import app.layout.scale.Scaler;
import app.locale.AppLocale;
import app.logging.Logs;
import app.platform.PlatformApplication;
import app.render.buffer.PixelBuffers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Display implementation using libGDX.
 *
 */
public final class LibgdxDisplay extends DisplayBase.AbstractDisplay {

	/**
	 * Wraps a <i>libGDX</i> display mode as {@linkplain app.feature.capture.SizeInfo size}
	 * information.
	 *
	 */
	class DisplayModeEntry implements SizeInfo {

		public Graphics.DisplayMode displayMode;

		/**
		 * Constructs a new instance to represent the specified <i>libGDX</i>
		 * mode.
		 */
		public DisplayModeEntry(Graphics.DisplayMode mode) {
			this.displayMode = mode;
		}

		@Override
		public int getHeight() {
			return displayMode.height;
		}

		@Override
		public int getWidth() {
			return displayMode.width;
		}

		@Override
		public String getLabel() {
			return displayMode.width + "x" + displayMode.height;
		}

		@Override
		public boolean equals(Object obj) {
			if (obj == null)
				return false;

			// Equality uses size alone, so modes that differ only in refresh rate or bit depth
			// count as duplicates in the constructor's contains check.
			return (obj instanceof SizeInfo) && this.getWidth() == ((SizeInfo) obj).getWidth() && this.getHeight() == ((SizeInfo) obj).getHeight();
		}

		@Override
		public int hashCode() {
			// Matches equals by using only width and height, e.g. 1920x1080 gives 1920 ^ (1080 <<
			// 16) = 70780800.
			return this.getWidth() ^ (this.getHeight() << 16);
		}

		@Override
		public String toString() {
			return this.describe(AppLocale.getDefault());
		}

		public String describe(AppLocale locale) {
			// indexOf uses equals, so the " **" marker lands on the entry that matches the first
			// entry's size, which is the current mode.
			return this.getLabel() + ((getDisplayModes(LibgdxDisplay.this).indexOf(this) == 0) ? " **" : "");
		}
	}

	/**
	 * <i>windowWidth</i> the current width of this display window.
	 * <p/>
	 * <i>windowHeight</i> the current height of this display window.
	 * <p/>
	 * <i>backBufferWidth</i> the current width of the back-buffer.
	 * <p/>
	 * <i>backBufferHeight</i> the current height of the back-buffer.
	 * <p/>
	 * <i>scaleX</i> the ratio of back-buffer width to window width.
	 * <p/>
	 * <i>scaleY</i> the ratio of back-buffer height to window height.
	 */
	public int windowWidth, windowHeight, backBufferWidth, backBufferHeight;
	public float scaleX, scaleY;

	/**
	 * Index 0 holds the mode that was current when the display was built.
	 */
	public final List<DisplayModeEntry> displayModes;
	public DisplayModeEntry fullscreenMode;
	public final PlatformApplication engine;

	/** Current estimate for pixels-per-inch rating of display. */
	public float density;

	/** Next time the <i>density</i> field is to be updated. */
	public long densityExpiry;

	public LibgdxDisplay(PlatformApplication engine, Scaler scaler) {
		super(scaler);

		Graphics.DisplayMode[] modes;

		try {
			modes = Gdx.graphics.getDisplayModes();
		}

		catch (Exception ex) {
			Logs.error("Error obtaining libGDX display modes.", ex);
			// With an empty array the list holds only the current mode.
			modes = new Graphics.DisplayMode[0];
		}

		displayModes = new ArrayList<DisplayModeEntry>(modes.length + 1);
		// Adding the current mode first means a later mode of the same size is dropped as a
		// duplicate, so the current mode's own entry is the one kept.
		displayModes.add(new DisplayModeEntry(Gdx.graphics.getDisplayMode()));

		// Append the remaining display modes after the current one
		for (int i = 0; i < modes.length; i++) {
			final DisplayModeEntry d = new DisplayModeEntry(modes[i]);

			// Avoid duplication of modes
			if (!displayModes.contains(d))
				displayModes.add(d);
		}

		this.fullscreenMode = null;

		// The comparator keeps the first entry in place and orders the rest by size.
		Collections.sort(displayModes, new DisplayModeComparator(this));
		this.engine = engine;
		this.density = 0f;
		// MIN_VALUE is below any synced time, so the first getDensity call always measures.
		this.densityExpiry = Long.MIN_VALUE;
	}

	/** Returns the list of display modes of the given display. */
	public static List<DisplayModeEntry> getDisplayModes(LibgdxDisplay display) {
		return display.displayModes;
	}

	@Override
	public int getCurrentModeIndex() {
		// Returns the current mode's height, not a list position.
		return Gdx.graphics.getDisplayMode().height;
	}

	@Override
	public int getModeIndex() {
		// Returns the current mode's width, not a list position.
		return Gdx.graphics.getDisplayMode().width;
	}

	@Override
	public SizeInfo getCurrentMode() {
		return this.getMode(0);
	}

	@Override
	public int getModeCount() {
		return displayModes.size();
	}

	@Override
	public SizeInfo getMode(int index) {
		return displayModes.get(index);
	}

	@Override
	public boolean isWindowMode() {
		// True once applyMode has chosen a mode, or whenever libGDX reports fullscreen.
		return this.fullscreenMode != null || Gdx.graphics.isFullscreen();
	}

	@Override
	public boolean isFullScreen() {
		return this.engine.isFullscreenActive();
	}

	@Override
	public boolean isResizable() {
		return Gdx.graphics.supportsDisplayModeChange();
	}

	@Override
	public boolean isFullScreenSupported() {
		return Gdx.graphics.supportsDisplayModeChange();
	}

	@Override
	public boolean isWindowSupported() {
		return Gdx.graphics.supportsDisplayModeChange();
	}

	@Override
	public float getDensity() {
		if (densityExpiry < DateFormatter.getSyncedTime()) {
			// libGDX density is a factor of 160 dpi, so 2.0 becomes 320; the value is reused for
			// 2000 ms of synced time.
			this.density = Gdx.graphics.getDensity() * 160.0f;
			this.densityExpiry = DateFormatter.getSyncedTime() + 2000L;
		}

		return this.density;
	}

	@Override
	public int getPixelWidth() {
		if (this.fullscreenMode != null) {
			// With a scaler set, the chosen mode's size and the density go through it; otherwise
			// the raw mode width is used.
			return ((getScale() != null) ? getScale().scaleWidth(this.fullscreenMode.getWidth(), this.fullscreenMode.getHeight(), this.getDensity()) : this.fullscreenMode.getWidth());
		}
		return super.getPixelWidth();
	}

	@Override
	public int getPixelHeight() {
		if (this.fullscreenMode != null) {
			return ((getScale() != null) ? getScale().scaleHeight(this.fullscreenMode.getWidth(), this.fullscreenMode.getHeight(), this.getDensity()) : this.fullscreenMode.getHeight());
		}
		return super.getPixelHeight();
	}

	@Override
	public int getWidth() {
		return this.windowWidth;
	}

	@Override
	public int getHeight() {
		// Height and screen width come from engine hints, while width and screen height come from
		// onResize.
		return this.engine.getHeightHint();
	}

	@Override
	public int getScreenWidth() {
		return this.engine.getWidthHint();
	}

	@Override
	public int getScreenHeight() {
		return this.windowHeight;
	}

	public void resetGlState() {
		DirectGL.context.reset();
	}

	@Override
	public Insets getRotation() {
		return this.engine.getMapLayer();
	}

	public float getScaleX() {
		return this.scaleX;
	}

	public float getScaleY() {
		return this.scaleY;
	}

	public void onFrame(double delta) {
		// Frames do nothing until a DirectGL context exists.
		if (DirectGL.context == null) {
			return;
		}

		// Skipped until onResize has supplied a positive window size, which also prevents a
		// division by zero below.
		if (this.windowWidth > 0 && this.windowHeight > 0) {
			int newWidth = this.getPixelWidth();
			int newHeight = this.getPixelHeight();

			if (newWidth != this.backBufferWidth || newHeight != this.backBufferHeight) {
				this.backBufferWidth = newWidth;
				this.backBufferHeight = newHeight;

				// Compute ratio of back-buffer size to window size
				this.scaleX = (float) newWidth / this.windowWidth;
				// E.g. a 2560x1440 back buffer in a 1280x720 window gives 2.0 on both axes.
				this.scaleY = (float) newHeight / this.windowHeight;

				// Resize the DirectGL context
				DirectGL.context.resize(this.windowWidth, this.windowHeight, newWidth, newHeight);

				if (this.getModeListener() != null)
					this.getModeListener().onModeChanged(newWidth, newHeight);

				Logs.debug("Display context resized to " + newWidth + "x" + newHeight + ".");
			}

			DirectGL.context.update(delta);
			if (this.getModeListener() != null)
				this.getModeListener().onRecordableAttached(DirectGL.context);
			DirectGL.context.finishFrame();

			// hasRoom false after finishFrame is logged as an error, once per frame.
			if (!DirectGL.context.hasRoom()) {
				Logs.error("Programming Error: some popMove(), popSize() etc. missing (will result in memory leak).");
			}
		}
	}

	@Override
	public void applyMode(SizeInfo mode) {
		Logs.debug("Fullscreen: entering " + mode.getWidth() + "x" + mode.getHeight() + ".");

		// The cast requires a DisplayModeEntry; any other SizeInfo throws ClassCastException.
		this.fullscreenMode = (DisplayModeEntry) mode;
		// A mode matching the current mode's size uses libGDX's live display mode instead of the
		// stored entry.
		if (mode.getWidth() == this.getCurrentMode().getWidth() && mode.getHeight() == this.getCurrentMode().getHeight())
			Gdx.graphics.setFullscreenMode(Gdx.graphics.getDisplayMode());
		else
			Gdx.graphics.setFullscreenMode(this.fullscreenMode.displayMode);
	}

	@Override
	public void applyWindow(int x, int y, int width, int height) {
		Logs.debug("Window Mode: entering " + width + "x" + height + " at (" + x + ", " + y + ").");
		this.fullscreenMode = null;
		// The engine gets the position before the window is resized.
		this.engine.onSizeChanged(x, y);
		Gdx.graphics.setWindowedMode(width, height);
	}

	public void onResize(int width, int height) {
		this.windowWidth = width;
		this.windowHeight = height;

		this.notifySizeListeners();

		// Force the back-buffer size to be recomputed on the next frame.
		this.backBufferWidth = 0;
		// A zero size never equals a positive pixel size, so onFrame takes the resize branch.
		this.backBufferHeight = 0;

		Logs.debug("Display window resized to " + width + "x" + height + ".");
	}

	@Override
	public void setColorBlindType(ColorBlindType listener) {
		DirectGL.context.init(listener);
	}

	@Override
	public void drawPixels(int width, int height, int offsetX, int offsetY, byte[] pixels, int offsetBytes, int stride) {
		DirectGL.context.drawPixels(width, height, offsetX, offsetY, pixels, offsetBytes, stride);

		// The caller's pixel array is rotated in place after the draw, so it changes once this
		// returns.
		PixelBuffers.rotatePixelBytes(pixels);
	}
}
