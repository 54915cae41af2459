/*
 * Callback for one ListPresenter entry. When the PackInfo panel closes, it opens BanEditor with
 * the list model's current selection, records and tags and the panel's match. It passes a
 * NodeListener that uses this object's request and store to update or remove the entry.
 */
package app.ui.schedule;

import app.layout.wrap.WeightedLinearLayout;

public class RefreshListener implements PackInfo.PackInfoCallback {

	public final ListPresenter.DefaultModel outer;
	public final PackInfo request;
	public final WeightedLinearLayout store;

	public RefreshListener(ListPresenter.DefaultModel listModel, PackInfo request, WeightedLinearLayout store) {
		super();

		this.outer = listModel;
		this.request = request;
		this.store = store;
	}

	/*--- PackInfo.PackInfoCallback Overrides ---*/

	@Override
	public void onClose() {
		BanEditor.open(
			new NodeListener(this),
			ListPresenter.DefaultModel.getSelection(outer),
			ListPresenter.DefaultModel.getRecords(outer),
			ListPresenter.DefaultModel.getTags(outer),
			request.getMatch());
	}
}
