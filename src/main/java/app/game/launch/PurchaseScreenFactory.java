/*
 * Each create call returns a new PurchaseScreen.PurchaseView as this purchase factory's service
 * context, and the constructor only keeps the presenter in host.
 */
package app.game.launch;

import app.ui.widget.wrapper.WrapperHost;
import store.purchase.ui.PurchaseScreen;

public class PurchaseScreenFactory extends PurchaseScreen.PurchaseFactory {


	public final ScreenPresenter host;

	public PurchaseScreenFactory(ScreenPresenter host) {
		this.host = host;
	}

	@Override
	public WrapperHost.ServiceContext create(WrapperHost.FormContext account) {
		return new PurchaseScreen.PurchaseView();
	}
}
