package app.io.buffer;

/**
 * Forwards processor calls only once the delegate is closed. No data accessed!
 */
public final class CloseAwareSource extends DelegatingSource<CloseAwareSource> {
	
	//
	// Lifecycle
	//
	
	public CloseAwareSource(BufferSource delegate) {
		super(delegate);
	}
	
	public static CloseAwareSource of(BufferSource src) {
		return new CloseAwareSource(src);
	}
	
	//
	// Input
	//
	
	@Override
	public void setProcessor(BufferSource.Callback<CloseAwareSource> input) {
		// The callback receives this wrapper once the delegate has closed.
		getDelegate().setProcessor(new OnClosedCallback(this, input));
	}
}
