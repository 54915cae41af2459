package app.map.download;

import app.feature.capture.DisplayController;

/**
 * Adapts a Preferences2 to DisplayController.SizeListener: every new display size is stored as
 * the remembered window size, the window position stays as it is.
 */
public class BoundsForwarder implements DisplayController.SizeListener {
	public final Preferences2 delegate;
	public BoundsForwarder(Preferences2 delegate) {
		this.delegate = delegate;
	}
	public void onSizeChanged(int oldWidth, int oldHeight, int newWidth, int newHeight) {
		delegate.setWindow(delegate.getWindowedX(), delegate.getWindowedY(), newWidth, newHeight);
	}
}
