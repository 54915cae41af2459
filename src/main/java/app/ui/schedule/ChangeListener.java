/*
 * Action-button listener of SummaryPresenter.DefaultModel. On click it reads the model's
 * selection, slot and title, which reflect the latest show(), and passes the proxy manager, slot
 * and title to SlotActions.perform.
 */
package app.ui.schedule;

import app.ui.controls.ActionButton;

public class ChangeListener implements ActionButton.Listener {

	public final SummaryPresenter.DefaultModel model;

	public ChangeListener(SummaryPresenter.DefaultModel model) {
		this.model = model;
	}

	/*--- ActionButton.Listener Overrides ---*/

	@Override
	public void onClick() {
		SlotActions.perform(
			SummaryPresenter.DefaultModel.getSelection(model).getNetwork().getProxyManager(),
			SummaryPresenter.DefaultModel.getSlot(model),
			SummaryPresenter.DefaultModel.getTitle(model));
	}

}
