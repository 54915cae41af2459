/*
 * Option type behind PurchaseDetailViewBase.TYPE; each createFactory call returns a new
 * PurchaseViewFactory.
 */
package store.purchase.ui;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class PurchaseDetailViewType extends OptionType {
	@Override
	public PurchaseDetailPage.PurchaseDetailViewFactoryBase createFactory() {
		return new PurchaseViewFactory(this);
	}
}
