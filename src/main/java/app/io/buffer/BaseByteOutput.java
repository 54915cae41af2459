package app.io.buffer;

/**
 * A basic {@link ByteSink} without an underlying sink.
 */
public abstract class BaseByteOutput extends BaseByteSink {

    /**
     * Creates a basic byte output
     */
	protected BaseByteOutput() {
		// With a null delegate, every inherited method that forwards must be overridden.
		super(null);
	}
	
}
