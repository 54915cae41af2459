/*
 * Factory for ReviewPanelControllerBase.PANEL_TYPE. create returns a new ReviewPanel built on the
 * shared default cache, not the cache argument.
 */
package app.ratedialog;

import app.ratedialog.ReviewPanelController.ReviewPanel;
import app.ratedialog.ReviewPanelController.ReviewPanelControllerBase;
import app.ratedialog.ReviewPanelController.ReviewPanelKind;
import app.ui.widget.wrapper.WrapperHost.WrapperCache;

public class ReviewPanelProvider extends ReviewPanelKind {

	public final ReviewPanelKindImpl kind;

	public ReviewPanelProvider(ReviewPanelKindImpl kind) {
		this.kind = kind;
	}

	@Override
	public ReviewPanelControllerBase create(WrapperCache wrapperCache) {
		return new ReviewPanel();
	}
}
