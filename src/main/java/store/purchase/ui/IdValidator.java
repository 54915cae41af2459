/*
 * Turns an ID typed into a text entry dialog into a new, manually marked and confirmed product,
 * then opens the bargain editor on it. Input that fails IdFormat.isValid only shows a message and
 * builds nothing.
 */
package store.purchase.ui;

import app.gear.Marker;
import app.shop.model.Token;
import app.gear.data.id.IdFormat;
import store.inventory.Product;
import app.shop.model.ProductBuilder;
import store.inventory.Purchase2;
import app.cash.store.CashStore;
import app.text.digits.NumberFormat;
import app.ui.layouts.Dialogs;
import app.ui.dialog2.TextEntryDialog;

public final class IdValidator implements TextEntryDialog.TextListener {
	public final Purchase2 product;
	public final BargainEditorPanel.BargainListener listener;
	public final CashStore store;

	public IdValidator(final Purchase2 product, final BargainEditorPanel.BargainListener listener, final CashStore store) {
		this.product = product;
		this.listener = listener;
		this.store = store;
	}

	public void onText(final String s) {
		if(!IdFormat.isValid(s)) {
			Dialogs.showMessage("The ID is invalid.");
		}
		else {
			final Purchase2 product = this.product;
			// memberships last 31 days (in milliseconds), other products count one unit
			final ProductBuilder builder = ProductBuilder.create(product, (product.getProductType() == Purchase2.ProductType.MEMBERSHIP) ? 2678400000L : 1L, s);
			builder.setMarker(Marker.MANUAL, null);
			builder.setToken(new Token(NumberFormat.NONE, 0L));
			// The price and stamp are copied from the purchase this validator was built with, not
			// taken from the typed text.
			builder.setPrice(this.product.getPriceValue());
			builder.setStamp(this.product.getStamp());
			builder.setConfirmed(true);
			final Product created = builder.build();
			// The editor receives both the built product and the source purchase.
			BargainEditorPanel.show(this.listener, this.store, created, this.product);
		}
	}
}
