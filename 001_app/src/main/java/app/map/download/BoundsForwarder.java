package app.map.download;

import app.feature.capture.DisplayController;

/**
 * Adapts a Preferences2 to DisplayController.Bounds by passing every call straight through.
 */
public class BoundsForwarder implements DisplayController.Bounds {
	public final Preferences2 delegate;
	public BoundsForwarder(Preferences2 delegate) {
		this.delegate = delegate;
	}
	public void setBounds(int max, int offset, int current, int size) {
		delegate.setBounds(max, offset, current, size);
	}
}
