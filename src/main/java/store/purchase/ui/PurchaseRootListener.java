/*
 * When a product dialog completes, re-enables item 0 of the editor dialog, but only when the
 * logged-in user's account status is ENABLED_ROOT; for any other status nothing changes.
 */
package store.purchase.ui;

import app.account.status.AccountStatus;
import app.ui.state.ActivationState;

public class PurchaseRootListener implements ProductDialog.Completion {
	public final BargainEditorPanel.BargainEditorPresenter panel;

	public PurchaseRootListener(final BargainEditorPanel.BargainEditorPresenter panel) {
		this.panel = panel;
	}

	@Override
	public void onComplete() {
		if(BargainEditorPanel.BargainEditorPresenter.getBargain(this.panel).getSession().getLoggedInUserSnapshot().getStatus() == AccountStatus.ENABLED_ROOT) {
			BargainEditorPanel.BargainEditorPresenter.getDialog(this.panel).setItemStatus(0, ActivationState.ENABLED);
		}
	}
}
