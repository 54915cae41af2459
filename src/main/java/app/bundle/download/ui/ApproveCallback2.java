package app.bundle.download.ui;

import store.purchase.ui.ProductSelectionDialog;

/**
 * Listener for product selection dialog listener
 *
 */
public class ApproveCallback2 implements ProductSelectionDialog.ProductSelectionListener {
	/**
	 * Reference to resources
	 */
	public final ApprovalCheck owner;

	/**
	 * Create callbacks
	 *
	 * @param owner Resource reference
	 */
	public ApproveCallback2(final ApprovalCheck owner) {
		this.owner =owner;
	}

	@Override
	public void onReject() {
		// Declining the product selection still ends the check, so the waiting signal is not left
		// hanging.
		owner.callback.onDone();
	}

	@Override
	public void onAccept() {
	}
}
