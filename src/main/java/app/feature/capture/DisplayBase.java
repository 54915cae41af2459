/*
 * Defines a display that can switch between full-screen modes and windowed sizes, report its size
 * in pixels after scaling, and copy bitmaps onto itself. AbstractDisplay keeps the shared state:
 * size listeners, an optional size mapper and scale factor, the current mode listener, and the
 * width and height saved before a mode change. setMode and setWindow check what the display
 * supports and then pass the request to the abstract applyMode and applyWindow. getPixelWidth and
 * getPixelHeight feed getBounds, which scales the rotation insets into pixels and caches the
 * result in cropRect.
 */
package app.feature.capture;

import app.glyph.error.GeneralError;
import app.image.Bitmap;
import app.layout.scale.FactorScaler;
import app.layout.scale.Scaler;

import java.util.ArrayList;
import java.util.List;

public interface DisplayBase extends DisplayController{
	
	/**
	 * True when the display shows the full detail: on the large devices of the app config.
	 */
	default boolean isHighDetail(){
		// Reads the flag from the app-wide config on each call; nothing is cached.
		return app.nav.AppContext.getConfig().isHighDetail();
	}
	
	abstract class AbstractDisplay implements DisplayBase{
		public final List<SizeListener> sizeListeners;
		
		public Scaler sizeMapper = null;
		
		public FactorScaler scale = null;
		
		public ModeListener modeListener;
		
		public int savedWidth, savedHeight;
		
		{
			// The instance initializer gives cropRect a value before any constructor runs, so
			// getBounds can call matches on it the first time without a null check.
			this.cropRect = Insets.ZERO;
		}
		
		public final byte[] pixelBuffer = new byte[4];
		
		public Insets cropRect;
		
		public AbstractDisplay(Scaler sizeMapper){
			this.sizeMapper = sizeMapper;
			this.sizeListeners = new ArrayList<>(4);
		}
		
		@Override
		public final void setModeListener(ModeListener listener){
			// A new listener is called at once with the current pixel size, so it starts in sync;
			// passing null just removes the listener.
			this.modeListener = listener;
			if (listener != null){
				listener.onModeChanged(getPixelWidth(), getPixelHeight());
			}
		}
		
		@Override
		public void removeSizeListener(SizeListener listener){
			this.sizeListeners.remove(listener);
		}
		
		@Override
		public final void enterFullScreen() throws GeneralError{
			// Only in window mode does this resize to the size that setMode saved. setSize goes
			// through setWindow, so it can still throw if windows are unsupported.
			if (isWindowMode()){
				setSize(this.savedWidth, this.savedHeight);
			}
		}
		
		@Override
		public int getPixelWidth(){
			int resultWidth, resultHeight;
			// A factor below 1 shrinks the raw width and height before the size mapper sees them.
			// A factor above 1 enlarges the mapper's result afterward. A null scale, or a factor
			// of exactly 1, leaves the size unchanged.
			if ((this.scale != null) && (this.scale.getFactor() < 1.0F)){
				resultWidth = this.scale.scaleBy(getWidth());
				resultHeight = this.scale.scaleSize(getScreenHeight());
			}else{
				resultWidth = getWidth();
				resultHeight = getScreenHeight();
			}
			int result;
			if (this.sizeMapper != null){
				result = this.sizeMapper.scaleWidth(resultWidth, resultHeight, getDensity());
			}else{
				result = resultWidth;
			}
			if ((this.scale != null) && (this.scale.getFactor() > 1.0F)){
				// For example, with no mapper, a width of 800 and a factor of 2, the result is
				// 1600; the cast truncates any fraction.
				result = (int) (result * this.scale.getFactor());
			}
			return result;
		}
		
		@Override
		public int getPixelHeight(){
			int resultWidth, resultHeight;
			// Uses the same scaling steps as getPixelWidth, except that the mapper's height result
			// is used instead.
			if ((this.scale != null) && (this.scale.getFactor() < 1.0F)){
				resultWidth = this.scale.scaleBy(getWidth());
				resultHeight = this.scale.scaleSize(getScreenHeight());
			}else{
				resultWidth = getWidth();
				resultHeight = getScreenHeight();
			}
			int result;
			if (this.sizeMapper != null){
				result = this.sizeMapper.scaleHeight(resultWidth, resultHeight, getDensity());
			}else{
				result = resultHeight;
			}
			if ((this.scale != null) && (this.scale.getFactor() > 1.0F)){
				result = (int) (result * this.scale.getFactor());
			}
			return result;
		}
		
		@Override
		public Insets getBounds(){
			int pixelWidth = getPixelWidth();
			int pixelHeight = getPixelHeight();
			int screenWidth = getWidth();
			int screenHeight = getScreenHeight();
			Insets cut = getRotation();
			// A zero screen size returns ZERO before the divisions below, which would otherwise
			// divide by zero.
			if ((screenWidth == 0) || (screenHeight == 0)){
				return Insets.ZERO;
			}
			// Converts an inset from screen units to pixels in proportion. For example, a left cut
			// of 20 with pixelWidth 1600 and screenWidth 800 gives 40. Multiplying first keeps
			// precision before the integer division.
			int leftPixels = cut.left() * pixelWidth / screenWidth;
			int rightPixels = cut.right() * pixelWidth / screenWidth;
			int topPixels = cut.top() * pixelHeight / screenHeight;
			int bottomPixels = cut.bottom() * pixelHeight / screenHeight;
			// A new Insets is made only when a value changed, so repeated calls with the same
			// sizes return the same cached object.
			if (!this.cropRect.matches(leftPixels, rightPixels, topPixels, bottomPixels)){
				this.cropRect = Insets.of(leftPixels, rightPixels, topPixels, bottomPixels);
			}
			return this.cropRect;
		}
		
		@Override
		public final void exitFullScreen() throws GeneralError{
			setMode(getCurrentMode());
		}
		
		public FactorScaler getScale(){
			return this.scale;
		}
		
		public void notifySizeListeners(){
			int prevMaxX = getHeight();
			int prevMaxY = getScreenWidth();
			
			int newMaxX = getWidth();
			int newMaxY = getScreenHeight();
			// The loop reads size() on each pass, so listeners are called in the order they were
			// added, and one added during the loop is also called.
			for (int i = 0; i < this.sizeListeners.size(); i++){
				this.sizeListeners.get(i).onSizeChanged(prevMaxX, prevMaxY, newMaxX, newMaxY);
			}
		}
		
		public final ModeListener getModeListener(){
			return this.modeListener;
		}
		
		@Override
		public void addSizeListener(SizeListener listener){
			this.sizeListeners.add(listener);
		}
		
		@Override
		public void setScale(FactorScaler factorScale){
			this.scale = factorScale;
		}
		
		@Override
		public final SizeInfo getModeByName(String name){
			// A null name, or no mode whose label matches, gives null; the first mode whose label
			// matches wins.
			if (name != null){
				for (int i = 0; i < getModeCount(); i++){
					if (name.equals(getMode(i).getLabel())){
						return getMode(i);
					}
				}
			}
			return null;
		}
		
		@Override
		public final void setMode(SizeInfo mode) throws GeneralError{
			// Fails before any state changes, so savedWidth and savedHeight are left as they were.
			if (!isFullScreenSupported()){
				
				throw new GeneralError("Changing to full screen mode not supported.");
			}
			if (!isWindowMode()){
				// remember the current size
				this.savedWidth = getWidth();
				this.savedHeight = getScreenHeight();
			}
			applyMode(mode);
		}
		
		public abstract void applyMode(SizeInfo mode);
		
		@Override
		public final void setSize(int newWidth, int newHeight) throws GeneralError{
			// Passes -1 for both screen sizes to setWindow.
			setWindow(newWidth, newHeight, -1, -1);
		}
		
		@Override
		public final void setWindow(int windowWidth, int windowHeight, int screenWidth, int screenHeight) throws GeneralError{
			if (!isWindowSupported()){
				throw new GeneralError("Changing to window mode not supported.");
			}
			// A display that is not resizable accepts only the saved width and height; any other
			// size throws.
			if (!isResizable() && !((windowWidth == this.savedWidth) && (windowHeight == this.savedHeight))){
				throw new GeneralError("Changing the window size not supported.");
			}
			// The argument order changes here: applyWindow takes the full-screen pair first and
			// the windowed pair second.
			applyWindow(screenWidth, screenHeight, windowWidth, windowHeight);
		}
		
		public abstract void applyWindow(int fullScreenWidth, int fullScreenHeight, int windowedWidth, int windowedHeight);
		
		@Override
		public void capture(int x, int y, int w, int h, Bitmap bitmap){
			// Copies from the bitmap's origin, with source offset 0,0.
			drawImage(x, y, w, h, bitmap, 0, 0);
		}
		
		public void drawImage(int x, int y, int w, int h, Bitmap bitmap, int sx, int sy){
			final byte[] data = bitmap.getData();
			// Clips the drawn size to the part of the bitmap that lies past the source offset. For
			// example, with a bitmap 100 wide, sx 90 and w 20, only 10 columns are drawn. The byte
			// offset assumes 4 bytes per pixel, and the stride is the bitmap width.
			drawPixels(x, y, sx + w > bitmap.getW() ? bitmap.getW() - sx : w, sy + h > bitmap.getHeight2() ? bitmap.getHeight2() - sy : h, data, (sy * bitmap.getW() + sx) * 4, bitmap.getW());
		}
	}
}
