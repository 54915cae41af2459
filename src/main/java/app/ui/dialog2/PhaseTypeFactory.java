/*
 * Wrapper key whose factory is a PhaseTypeImpl bound to this key.
 */
package app.ui.dialog2;

import app.ui.dialog2.PhasePanel.PhaseTypeBase;
import app.ui.widget.wrapper.WrapperHost.Wrapper.WrapperKey;

public final class PhaseTypeFactory extends WrapperKey {
	@Override
	public PhaseTypeBase createFactory() {
		return new PhaseTypeImpl(this);
	}
}
