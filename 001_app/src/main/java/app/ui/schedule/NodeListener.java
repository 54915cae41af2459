package app.ui.schedule;

import app.schedule.Node;

public class NodeListener implements NodeChooser.Listener {

	public final RefreshListener outer;

	public NodeListener(RefreshListener outer) {
		this.outer = outer;
	}

	/*--- NodeChooser.Listener Overrides ---*/

	@Override
	public void onChange(Node node) {
		// Looks up the record and tag for the new node in the list model; either is null when no
		// entry matches.
		outer.request.setNode(
			node,
			ListPresenter.DefaultModel.recordFor(outer.outer, node),
			ListPresenter.DefaultModel.tagFor(outer.outer, node));
	}

	@Override
	public void onDelete(Node node) {
		// Removes the row box (form plus separator) that owns this form from the list.
		ListPresenter.DefaultModel.getStore(outer.outer).removeChild(outer.store);
	}
}
