/*
 * Phase factory for PhaseTypeFactory; each create call builds a PhasePanelImpl on the given cache
 * with no state model.
 */
package app.ui.dialog2;

import app.ui.dialog2.PhasePanel.PhaseBase;
import app.ui.dialog2.PhasePanel.PhasePanelImpl;
import app.ui.dialog2.PhasePanel.PhaseTypeBase;
import app.ui.widget.wrapper.WrapperHost.WrapperCache;

public class PhaseTypeImpl extends PhaseTypeBase {
	public PhaseTypeImpl(PhaseTypeFactory owner) {
		this.owner = owner;
	}

	@Override
	public PhaseBase create(WrapperCache cache) {
		return new PhasePanelImpl(cache);
	}

	public final PhaseTypeFactory owner;
}
