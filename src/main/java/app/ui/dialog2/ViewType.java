/*
 * Wrapper key whose factory is a PanelViewFactory bound to this key.
 */
package app.ui.dialog2;

import app.ui.dialog2.SelectionView.SelectionViewType;
import app.ui.widget.wrapper.WrapperHost.Wrapper.WrapperKey;

public final class ViewType extends WrapperKey {
	@Override
	public SelectionViewType createFactory() {
		return new PanelViewFactory(this);
	}
}
