/*
 * Wrapper key whose factory is a PanelFactory2 bound to this key.
 */
package app.ui.dialog2;

import app.ui.dialog2.LoadingAnimator.LoadingAnimatorType;
import app.ui.widget.wrapper.WrapperHost.Wrapper.WrapperKey;

public final class PanelType2 extends WrapperKey {
	@Override
	public LoadingAnimatorType createFactory() {
		return new PanelFactory2(this);
	}
}
