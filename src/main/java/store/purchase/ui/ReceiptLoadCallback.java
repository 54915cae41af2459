/*
 * Last step in saving a product from the bargain editor. After the insert or update it closes the
 * progress dialog, reports the product to the presenter's listener and refreshes the editor
 * dialog.
 */
package store.purchase.ui;

import app.render.task.Action;
import app.ui.control.ButtonControl;
import app.ui.layouts.Dialogs;
import app.ui.state.ActivationState;

public class ReceiptLoadCallback extends Action {
	public final ReceiptRefreshCallback refresh;

	public ReceiptLoadCallback(final ReceiptRefreshCallback receiptRefreshCallback) {
		this.refresh = receiptRefreshCallback;
	}

	public void onDone() {
		this.refresh.progress.dismiss();
		BargainEditorPanel.BargainEditorPresenter.getListener(this.refresh.owner.presenter).onProduct(this.refresh.product);
		((ButtonControl)BargainEditorPanel.BargainEditorPresenter.getDialog(this.refresh.owner.presenter)).refresh();
	}

	public void onError(final Exception e) {
		// On failure the error is shown, and item 0 of the editor dialog is set back to enabled.
		this.refresh.progress.dismiss();
		Dialogs.showError(e);
		BargainEditorPanel.BargainEditorPresenter.getDialog(this.refresh.owner.presenter).setItemStatus(0, ActivationState.ENABLED);
	}
}
