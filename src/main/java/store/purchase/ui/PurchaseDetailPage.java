/*
 * Shows one purchase as a vertical list of captioned rows: product name and amount, date, state,
 * price, receiver, store and invoice. PurchaseDetailPage forwards to a PurchaseDetailViewBase host
 * and keeps the purchase it last bound. PurchaseDetailView builds every row once in its
 * constructor, and bind only changes the row texts or the receiver child. PurchaseDetailViewType
 * hands out a PurchaseViewFactory, which builds the view, and PurchaseListPage requests one such
 * view per purchase.
 */
package store.purchase.ui;

import app.clan.ui.ClanWindow;
import app.game.launch.GameLauncher.ConfigStore;
import app.layout.wrap.PlacementWidget;
import app.layout.wrap.WeightedLinearLayout;
import app.mesh.layout.Orientation;
import app.phone.util.PhoneNumberFacade;
import app.phone.util.PhoneNumberHelper;
import store.inventory.Purchase;
import store.inventory.Purchase2;
import app.clock.sync.DurationFormatter;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.LabelText;
import app.ui.menu2.Slider;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperTypes;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.FormType;
import app.ui.widget.wrapper.WrapperHost.OptionType;

public class PurchaseDetailPage extends ForwardingView {
	/**
	 * The purchase from the last bind call; it becomes null after a purchase is unbound.
	 */
	public Purchase purchase;

	public PurchaseDetailPage(final PurchaseDetailViewBase purchaseDetailViewBase) {
		super(purchaseDetailViewBase);
	}

	/**
	 * The purchase may be null, which clears the rows. Otherwise product must be non-null too,
	 * because the view reads its name and type.
	 */
	public void bind(final Purchase purchase, final Purchase2 product) {
		this.purchase = purchase;
		this.detailPage().bind(purchase, product);
	}

	public PurchaseDetailViewBase detailPage() {
		return (PurchaseDetailViewBase)super.getHost();
	}

	/**
	 * The constructor does not read its form context argument and builds every widget from its own
	 * context, so PurchaseViewFactory can pass null.
	 */
	public static class PurchaseDetailView extends PurchaseDetailViewBase {
		public WeightedLinearLayout layout;
		public LabelText nameLabel;
		public LabelText amountLabel;
		public LabelText dateLabel;
		public LabelText stateLabel;
		public LabelText priceLabel;
		/**
		 * Holds either a user label for gifts or a plain self label, swapped on each bind.
		 */
		public PlacementWidget receiverSlot;
		public LabelText storeLabel;
		public LabelText invoiceLabel;

		public PurchaseDetailView(final FormContext arguments) {
			super(WrapperTypes.DEFAULT);
			this.layout = LayoutFactory.createVerticalGroup(8);
			// Groups of rows are separated by createContainerOf(5) widgets, and each captioned row
			// starts with a createContainerOf(8) widget.
			this.layout.appendChild(LayoutFactory.createContainerOf(5));
			this.nameLabel = new LabelText(this.getContext().createAnimationPlayer());
			this.amountLabel = new LabelText(this.getContext().createAnimationPlayer());
			// Name and amount share the first row without a caption; the later rows put a caption
			// before the value.
			this.layout.appendChild(LayoutFactory.createHorizontalStack("-.", new Widget[] {this.nameLabel, this.amountLabel }));
			this.layout.appendChild(LayoutFactory.createContainerOf(5));
			this.dateLabel = new LabelText(this.getContext().createAnimationPlayer());
			// Each caption passes through PhoneNumberFacade.normalize, gets a colon appended and
			// is placed left-middle at label height.
			this.layout.appendChild(LayoutFactory.createHorizontalStack(".-.", new Widget[] { LayoutFactory.createContainerOf(8), LayoutFactory.leftMiddle(LayoutFactory.withLabelHeight(new LabelText(this.getContext().createAnimationPlayer(), PhoneNumberFacade.normalize("PurchaseDate[i18n]: Purchase Date") + ":"))), this.dateLabel }));
			this.stateLabel = new LabelText(this.getContext().createAnimationPlayer());
			this.layout.appendChild(LayoutFactory.createHorizontalStack(".-.", new Widget[] { LayoutFactory.createContainerOf(8), LayoutFactory.leftMiddle(LayoutFactory.withLabelHeight(new LabelText(this.getContext().createAnimationPlayer(), PhoneNumberFacade.normalize("PurchaseState[i18n]: Purchase State") + ":"))), this.stateLabel }));
			this.priceLabel = new LabelText(this.getContext().createAnimationPlayer());
			this.layout.appendChild(LayoutFactory.createHorizontalStack(".-.", new Widget[] { LayoutFactory.createContainerOf(8), LayoutFactory.leftMiddle(LayoutFactory.withLabelHeight(new LabelText(this.getContext().createAnimationPlayer(), PhoneNumberFacade.normalize("PurchasePrice[i18n]: Purchase Price") + ":"))), this.priceLabel }));
			// The receiver row holds a placement rather than a label, so bind can put a different
			// widget there.
			this.receiverSlot = LayoutFactory.createHoverPlacement();
			this.layout.appendChild(LayoutFactory.createHorizontalStack(".-.", new Widget[] { LayoutFactory.createContainerOf(8), LayoutFactory.leftMiddle(LayoutFactory.withLabelHeight(new LabelText(this.getContext().createAnimationPlayer(), PhoneNumberFacade.normalize("Receiver[i18n]: Receiver") + ":"))), this.receiverSlot }));
			this.layout.appendChild(LayoutFactory.createContainerOf(5));
			this.storeLabel = new LabelText(this.getContext().createAnimationPlayer());
			this.layout.appendChild(LayoutFactory.createHorizontalStack(".-.", new Widget[] { LayoutFactory.createContainerOf(8), LayoutFactory.leftMiddle(LayoutFactory.withLabelHeight(new LabelText(this.getContext().createAnimationPlayer(), PhoneNumberFacade.normalize("Store[i18n]: Store") + ":"))), this.storeLabel }));
			this.invoiceLabel = new LabelText(this.getContext().createAnimationPlayer());
			this.layout.appendChild(LayoutFactory.createHorizontalStack(".-.", new Widget[] { LayoutFactory.createContainerOf(8), LayoutFactory.leftMiddle(LayoutFactory.withLabelHeight(new LabelText(this.getContext().createAnimationPlayer(), PhoneNumberFacade.normalize("StoreInvoice[i18n]: Store Invoice") + ":"))), this.invoiceLabel }));
			// A vertical Slider closes the layout.
			this.layout.appendChild(new Slider(this.getContext().createLinearPainter(), Orientation.VERTICAL));
		}

		@Override
		public void bind(final Purchase purchase, final Purchase2 product) {
			// A null purchase takes the else branch and empties every value, so nothing from an
			// earlier bind stays visible.
			if(purchase != null) {
				this.nameLabel.setText(PhoneNumberHelper.parseFormat(PhoneNumberFacade.normalize(product.getName())));
				// A membership amount is formatted as a duration, and any other amount as a count:
				// an amount of 3 becomes 3x.
				this.amountLabel.setText(PhoneNumberHelper.parseFormat((product.getProductType() == Purchase2.ProductType.MEMBERSHIP ? DurationFormatter.formatDuration(purchase.getAmount()) : (purchase.getAmount() + "x"))));
				// The date comes from the source's product handle in the given pattern; without a
				// handle the row shows n/a.
				this.dateLabel.setText(purchase.getSource().getProductHandle() != null ? purchase.getSource().getProductHandle().format("{MMM} {D}, {YYYY} @ {hh}:{mm}") : PhoneNumberFacade.normalize("na[i18n]: n/a"));
				// The state is Purchased when the transaction says so, otherwise Refunded when a
				// product handle exists, otherwise Incomplete.
				this.stateLabel.setText(PhoneNumberFacade.normalize(purchase.getTransaction().isPurchased() ? "Purchased[i18n]: Purchased" : (purchase.getSource().getProductHandle() != null ? "Refunded[i18n]: Refunded" : "Incomplete[i18n]: Incomplete")));
				// The price is printed with toString, or as n/a when the transaction has no price.
				this.priceLabel.setText(purchase.getTransaction().getPrice() != null ? purchase.getTransaction().getPrice().toString() : PhoneNumberFacade.normalize("na[i18n]: n/a"));
				// A gift shows its receiver as a ClanWindow user label built with
				// ConfigStore.get(); any other purchase shows the self caption.
				if(purchase.isGift()) {
					this.receiverSlot.setChild(ClanWindow.createUserLabel(ConfigStore.get(), purchase.getReceiver()));
				}
				else {
					this.receiverSlot.setChild(new LabelText(this.getContext().createAnimationPlayer(), PhoneNumberFacade.normalize("self[i18n]: self")));
				}
				// Store and invoice read getSource() with no null check, so a bound purchase needs
				// a source.
				this.storeLabel.setText(purchase.getSource().getExchange().toString());
				this.invoiceLabel.setText(purchase.getSource().getOrderId());
			}
			else {
				// Each value label and the receiver slot is emptied; the captions stay.
				this.nameLabel.setText((CharSequence)null);
				this.amountLabel.setText((CharSequence)null);
				this.dateLabel.setText((CharSequence)null);
				this.stateLabel.setText((CharSequence)null);
				this.priceLabel.setText((CharSequence)null);
				this.receiverSlot.setChild(null);
				this.storeLabel.setText((CharSequence)null);
				this.invoiceLabel.setText((CharSequence)null);
			}
		}

		public Widget getDelegate() {
			return this.layout;
		}
	}

	/**
	 * Factory base that ties every detail view factory to PurchaseDetailViewBase.TYPE.
	 */
	public static abstract class PurchaseDetailViewFactoryBase implements FormType
	{
		public final OptionType getType() {
			return PurchaseDetailViewBase.TYPE;
		}
	}

	public static abstract class PurchaseDetailViewBase extends ForwardingView.View {
		/**
		 * PurchaseListView uses this type to request a detail view for each purchase.
		 */
		public static final OptionType TYPE = new PurchaseDetailViewType();

		public PurchaseDetailViewBase(final FormContext formContext) {
			super(formContext);
		}

		/**
		 * Fills or clears the rows; a null p0 means clear.
		 */
		public abstract void bind(final Purchase p0, final Purchase2 p1);
	}
}
