/*
 * Option type behind PurchaseListViewBase.TYPE; each createFactory call returns a new
 * PurchaseListViewFactory.
 */
package store.purchase.ui;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class PurchaseListViewType extends OptionType {
	@Override
	public PurchaseListPage.PurchaseListViewFactoryBase createFactory() {
		return new PurchaseListViewFactory(this);
	}
}
