package app.bundle.download.ui;

import app.bundle.download.ui.BundleUploadDialog.InspectPage;
import app.login.LoginSession.EmptyListener;
import app.render.task.Signal;
import store.inventory.Inventory.ProductSpec;
import store.purchase.ui.ProductSelectionDialog;

/**
 * If needed ask user to select the required product
 * 
 */
public class ApprovalCheck extends EmptyListener {
	/**
	 * Reference to resources
	 */
	public final BundleUploadDialog.InspectPage adminHolder;

	/**
	 * Call-back to notify when done
	 */
	public final Signal callback;

	/**
	 * Create upgrade check
	 * 
	 * @param adminHolder Resource reference
	 * @param callback Call-back to notify when done
	 */
	public ApprovalCheck(final InspectPage adminHolder, final Signal callback) {
		super();
		this.adminHolder = adminHolder;
		this.callback = callback;
	}
	
	@Override
	public void onFailure() {
		final ProductSpec spec;
		
		// A failure only leads to product selection when the shop requires a product. Otherwise
		// the check ends at once.
		spec = InspectPage.getBundleStore(adminHolder).getShop().getRequiredProduct();
		
		if (spec == null) {
			callback.onDone();
		}
		else {
			// The product dialog reports back through ApproveCallback2.
			ProductSelectionDialog.loadWithCallbacks(InspectPage.getBundleStore(adminHolder).getShop().getDialogContext(),
				new ApproveCallback2(this), spec);
		}
	}
}
