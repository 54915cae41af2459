package app.feature.capture;

import app.glyph.error.GeneralError;
import app.image.Bitmap;
import app.layout.scale.ColorBlindType;
import app.layout.scale.FactorScaler;

public interface DisplayController{
	
	int getCurrentModeIndex();
	
	SizeInfo getMode(int index);
	
	SizeInfo getModeByName(String name);
	
	void setSize(int newWidth, int newHeight) throws GeneralError;
	
	void setWindow(int windowedWidth, int windowedHeight, int fullScreenWidth, int fullScreenHeight) throws GeneralError;
	
	/**
	 * Reads the pixel region into the bitmap.
	 */
	void capture(int x, int y, int w, int h, Bitmap bitmap);
	
	/**
	 * stride is the row length in pixels; offset is a byte index into bytes.
	 */
	void drawPixels(int x, int y, int w, int h, byte[] bytes, int offset, int stride);
	
	void setColorBlindType(ColorBlindType type);
	
	void setScale(FactorScaler factor);
	
	void addSizeListener(SizeListener listener);
	
	void setModeListener(ModeListener listener);
	
	void setMode(SizeInfo size) throws GeneralError;
	
	int getModeIndex();
	
	void removeSizeListener(SizeListener listener);
	
	int getWidth();
	
	int getHeight();
	
	boolean isFullScreen();
	
	boolean isWindowMode();
	
	int getScreenWidth();
	
	float getDensity();
	
	int getScreenHeight();
	
	boolean isFullScreenSupported();
	
	boolean isWindowSupported();
	
	/**
	 * The insets here are in screen units; getBounds turns them into pixels.
	 */
	Insets getRotation();
	
	int getModeCount();
	
	void enterFullScreen() throws GeneralError;
	
	SizeInfo getCurrentMode();
	
	boolean isResizable();
	
	int getPixelWidth();
	
	int getPixelHeight();
	
	Insets getBounds();
	
	void exitFullScreen() throws GeneralError;
	
	/** The display's content permissions (ContainerView.getController); none are granted by default. */
	default app.display.DisplayContent getContent() {
		return new app.display.DisplayContent();
	}
	
	interface ModeListener{
		
		/**
		 * Called with the recordable object that was attached.
		 */
		void onRecordableAttached(Recordable recorder);
		
		/**
		 * Sizes are in pixels, matching getPixelWidth and getPixelHeight.
		 */
		void onModeChanged(int width, int height);
	}
	
	/**
	 An interface for listening to size changes of the display.
	 **/
	interface SizeListener{
		
		/**
		 Called when the size of the display changed.
		 
		 @param oldWidth         the old display width before the change.
		 @param oldHeight        the old display height before the change.
		 @param newWidth         the new display width.
		 @param newHeight        the new display height.
		 **/
		void onSizeChanged(final int oldWidth, final int oldHeight, final int newWidth, final int newHeight);
	}
	
	
}
