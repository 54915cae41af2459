package store.purchase.ui;

import app.account.status.AccountStatus;
import app.gear.client.ClientSession;
import app.ui.container.anim.Animation;

/**
 * On opening, root accounts are sent straight to page 0 of the admin window.
 */
public class PurchaseRootListener implements ProductDialog.Listener {
	public final ProductAdminDialog.Panel panel;

	public PurchaseRootListener(final ProductAdminDialog.Panel panel) {
		this.panel = panel;
	}

	@Override
	public void onOpened() {
		// Any status other than ENABLED_ROOT leaves the window on its current page.
		if(((ClientSession)ProductAdminDialog.Panel.serviceOf(this.panel)).getUser().getRights().getStatus() == AccountStatus.ENABLED_ROOT) {
			ProductAdminDialog.Panel.windowOf(this.panel).setPage(0, Animation.DEFAULT);
		}
	}
}
