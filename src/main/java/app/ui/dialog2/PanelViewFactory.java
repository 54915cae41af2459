/*
 * Selection-view factory returned by ViewType; each create call builds a new
 * SelectionPresenterImpl on the given cache, and the key stays reachable through type.
 */
package app.ui.dialog2;

import app.ui.dialog2.SelectionView.SelectionPresenter;
import app.ui.dialog2.SelectionView.SelectionPresenterImpl;
import app.ui.dialog2.SelectionView.SelectionViewType;
import app.ui.widget.wrapper.WrapperHost.WrapperCache;

public class PanelViewFactory extends SelectionViewType {
	public final ViewType type;

	public PanelViewFactory(ViewType type) {
		this.type = type;
	}

	@Override
	public SelectionPresenter create(WrapperCache cache) {
		return new SelectionPresenterImpl(cache);
	}
}
