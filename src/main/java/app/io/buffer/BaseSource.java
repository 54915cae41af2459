/*
 * Abstract delegating source whose constructor passes a null delegate upward.
 */
package app.io.buffer;

public abstract class BaseSource extends DelegatingSource<BaseSource> {
	protected BaseSource() { super(null); }
}
