/*
 * BanEditor callback for one ListPresenter entry. onApply refreshes the entry's PackInfo with the
 * saved game and room that the list model currently holds for the returned match. onDelete removes
 * the entry's group from the list.
 */
package app.ui.schedule;

import app.event.plan.Match;

public class NodeListener implements BanEditor.Callback {

	public final RefreshListener outer;

	public NodeListener(RefreshListener outer) {
		this.outer = outer;
	}

	/*--- BanEditor.Callback Overrides ---*/

	@Override
	public void onApply(Match node) {
		outer.request.update(
			node,
			ListPresenter.DefaultModel.recordFor(outer.outer, node),
			ListPresenter.DefaultModel.tagFor(outer.outer, node));
	}

	@Override
	public void onDelete(Match node) {
		ListPresenter.DefaultModel.getStore(outer.outer).removeChild(outer.store);
	}
}
