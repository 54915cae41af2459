package app.ui.diplomacy;

import app.diplomacy.Unit;
import app.ui.SelectionPresenter;

/**
 * Passes a unit selection on to the handler, then refreshes the owner.
 */
public class ForwardingListener implements SelectionPresenter.SelectionListener {
	public final TaxController owner;
	public final TaxController.UnitSelectionHandler listener;

	public ForwardingListener(TaxController owner, TaxController.UnitSelectionHandler listener) {
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public void onSelected(Unit obj) {
		listener.onSelected(obj);
		owner.refresh();
	}
}
