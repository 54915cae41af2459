package app.ui.schedule;

import app.layout.wrap.WeightedLinearLayout;

public class RefreshListener implements PackInfo.Listener {

	public final ListPresenter.DefaultModel outer;
	public final PackInfo request;
	public final WeightedLinearLayout store;

	public RefreshListener(ListPresenter.DefaultModel listModel, PackInfo request, WeightedLinearLayout store) {
		super();

		this.outer = listModel;
		this.request = request;
		this.store = store;
	}

	/*--- PackInfo.Listener Overrides ---*/

	@Override
	public void onEdit() {
		// Passes the list model's current records and tags, so the chooser sees whatever
		// setRecords and setTags set last.
		NodeChooser.show(
			new NodeListener(this),
			ListPresenter.DefaultModel.getSelection(outer),
			ListPresenter.DefaultModel.getRecords(outer),
			ListPresenter.DefaultModel.getTags(outer),
			request.getNode());
	}
}
