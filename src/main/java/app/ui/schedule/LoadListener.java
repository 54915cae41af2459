/*
 * Listener for one ActionPresenter entry. When the PackMapView reports ready, it opens
 * TemplateEditor with the model's current selection and the view's current pack. A ResultListener
 * built on this object then uses its presenter, view and group to apply the result to the entry or
 * remove the entry.
 */
package app.ui.schedule;

import app.layout.wrap.WeightedLinearLayout;

public class LoadListener implements PackMapView.ClickListener {

	public final ActionPresenter.DefaultModel presenter;
	public final PackMapView request;
	public final WeightedLinearLayout store;

	public LoadListener(ActionPresenter.DefaultModel presenter, PackMapView request, WeightedLinearLayout store) {
		super();

		this.presenter = presenter;
		this.request = request;
		this.store = store;
	}

	/*--- PackMapView.ClickListener Overrides ---*/

	@Override
	public void onReady() {
		TemplateEditor.open(
			new ResultListener(this),
			ActionPresenter.DefaultModel.getSelection(presenter),
			request.getPack());
	}
}
