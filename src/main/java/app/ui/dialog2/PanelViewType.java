/*
 * Key whose createFactory returns a new CountdownTypeFactory that holds this key, typed as
 * CountdownTypeBase.
 */
package app.ui.dialog2;

import app.ui.dialog2.CountdownPanel.CountdownTypeBase;
import app.ui.widget.wrapper.WrapperHost.Wrapper.WrapperKey;

public final class PanelViewType extends WrapperKey {
	@Override
	public CountdownTypeBase createFactory() {
		return new CountdownTypeFactory(this);
	}
}
