/*
 * Base for layouts wrapping another layout: break tests and reference counting are final and
 * always pass straight to the wrapped layout.
 */
package font.bitmap;

public abstract class DelegatingTextLayout extends TextLayout.Base {

	public final TextLayout delegate;

	public DelegatingTextLayout(TextLayout delegate) {
		this.delegate=delegate;
	}

	@Override
	public final boolean isBreak(char c) {
		return delegate.isBreak(c);
	}

	@Override
	public final void release() {
		delegate.release();
	}

	@Override
	public final void retain() {
		delegate.retain();
	}

}
