/*
 * Key for the member panel wrapper; its factory is a ReviewPanelProvider that holds this key.
 */
package app.ratedialog;

import app.ratedialog.ReviewPanelController.ReviewPanelKind;
import app.ui.widget.wrapper.WrapperHost.Wrapper;

public final class ReviewPanelKindImpl extends Wrapper.WrapperKey {

	@Override
	public ReviewPanelKind createFactory() {
		return new ReviewPanelProvider(this);
	}
}
