/*
 * Lists purchases as stacked detail pages, or shows a single n/a prompt when there are none.
 * showPurchases forwards to the PurchaseListViewBase host. Its PurchaseListView rebuilds the
 * vertical group on every call: it drops all children, then creates one PurchaseDetailPage per
 * purchase and binds it to the product at the same index.
 */
package store.purchase.ui;

import app.layout.wrap.WeightedLinearLayout;
import app.phone.util.PhoneNumberFacade;
import store.inventory.Purchase;
import store.inventory.Purchase2;
import app.ui.container.Widget;
import app.ui.dialog2.TextPrompt;
import app.ui.layouts.LayoutFactory;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperTypes;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.FormType;
import app.ui.widget.wrapper.WrapperHost.OptionType;

public class PurchaseListPage extends ForwardingView {
	public PurchaseListPage(final PurchaseListViewBase purchaseListViewBase) {
		super(purchaseListViewBase);
	}

	public void showPurchases(final Purchase[] purchases, final Purchase2[] products) {
		this.listPage().fillList(purchases, products);
	}

	public PurchaseListViewBase listPage() {
		return (PurchaseListViewBase)super.getHost();
	}

	public static class PurchaseListView extends PurchaseListViewBase {
		public WeightedLinearLayout list;

		public PurchaseListView() {
			super(WrapperTypes.DEFAULT);
			this.list = LayoutFactory.createVerticalGroup(32);
		}

		@Override
		public void fillList(final Purchase[] purchases, final Purchase2[] products) {
			// Clearing first means a repeated call replaces the list instead of adding to it.
			this.list.removeAllChildren();
			// Purchases and products are paired by index, so products needs at least
			// purchases.length entries; for example, three purchases read products[0] through
			// products[2].
			if(purchases != null && purchases.length > 0) {
				for(int i = 0; i < purchases.length; ++i) {
					// Each row requests a detail view by TYPE and wraps it in its own
					// PurchaseDetailPage.
					final PurchaseDetailPage.PurchaseDetailViewBase purchaseDetailViewBase = (PurchaseDetailPage.PurchaseDetailViewBase)this.get(PurchaseDetailPage.PurchaseDetailViewBase.TYPE);
					final PurchaseDetailPage purchaseDetailPage = new PurchaseDetailPage(purchaseDetailViewBase);
					purchaseDetailPage.bind(purchases[i], products[i]);
					this.list.appendChild(purchaseDetailPage);
				}
			}
			else {
				// A null array and an empty array both land here and show an n/a prompt added
				// expanded; products is not read.
				this.list.addExpanded(new TextPrompt((TextPrompt.TextPromptBase)(Object)this.get(TextPrompt.TextPromptBase.TYPE), PhoneNumberFacade.normalize("na[i18n]: n/a")));
			}
		}

		public Widget getDelegate() {
			return this.list;
		}
	}

	public static abstract class PurchaseListViewFactoryBase implements FormType
	{
		public final OptionType getType() {
			return PurchaseListViewBase.TYPE;
		}
	}

	public static abstract class PurchaseListViewBase extends ForwardingView.View {
		public static final OptionType TYPE = new PurchaseListViewType();

		public PurchaseListViewBase(final FormContext formContext) {
			super(formContext);
		}

		public abstract void fillList(final Purchase[] p0, final Purchase2[] p1);
	}
}
