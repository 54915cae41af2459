/*
 * Receives whether the product already exists and saves it through the presenter's bargain: it
 * updates the product when it exists and inserts it otherwise. Both paths finish in a
 * ReceiptLoadCallback, which shares this callback's progress dialog and product.
 */
package store.purchase.ui;

import app.render.task.Callback;
import store.inventory.Product;
import app.ui.state.ActivationState;
import app.ui.layouts.Dialogs;
import app.ui.menu2.TextInput;

public class ReceiptRefreshCallback extends Callback.Base {
    public final Dialogs.Progress progress;
    public final Product product;
	public final ApplyClickListener owner;

	public ReceiptRefreshCallback(final ApplyClickListener productSaveCallback, final Dialogs.Progress progress, final Product product) {
		this.owner = productSaveCallback;
		this.progress = progress;
		this.product = product;
	}

	/**
	 * exists must not be null, because unboxing a null Boolean throws.
	 */
	public void handleResult(final Boolean exists) {
		final ReceiptLoadCallback receiptLoadCallback = new ReceiptLoadCallback(this);
		if(exists) {
			BargainEditorPanel.BargainEditorPresenter.getBargain(this.owner.presenter).updateProduct(receiptLoadCallback, this.product);
			return;
		}
		BargainEditorPanel.BargainEditorPresenter.getBargain(this.owner.presenter).insertProduct(receiptLoadCallback, this.product);
	}

	public void onSuccess(final Object x0) {
		this.handleResult((Boolean)x0);
	}

	/**
	 * A failure here is handled the same way as in ReceiptLoadCallback: dismiss the progress, show
	 * the error and enable item 0 of the editor dialog.
	 */
	public void onError(final Exception e) {
		this.progress.dismiss();
		Dialogs.showError(e);
		BargainEditorPanel.BargainEditorPresenter.getDialog(this.owner.presenter).setItemStatus(0, ActivationState.ENABLED);
	}
}
