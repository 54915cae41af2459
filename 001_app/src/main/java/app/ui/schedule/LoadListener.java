package app.ui.schedule;

import app.layout.wrap.WeightedLinearLayout;

public class LoadListener implements ItemForm.Listener {

	public final ActionPresenter.DefaultModel presenter;
	public final ItemForm request;
	public final WeightedLinearLayout store;

	public LoadListener(ActionPresenter.DefaultModel presenter, ItemForm request, WeightedLinearLayout store) {
		super();

		this.presenter = presenter;
		this.request = request;
		this.store = store;
	}

	/*--- ItemForm.Listener Overrides ---*/

	@Override
	public void onEdit() {
		// Opens the chooser with the presenter's current selection and the form's current item as
		// its starting choice.
		ItemChooser.show(
			new ResultListener(this),
			ActionPresenter.DefaultModel.getSelection(presenter),
			request.getItem());
	}
}
