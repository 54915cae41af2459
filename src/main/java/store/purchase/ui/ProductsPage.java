/*
 * Drawer page that shows the inventory screen inside a labelled check box whose content is a
 * scrolling area. The page forwards to a ProductsViewBase wrapper. TYPE is a ProductsViewTypeImpl,
 * whose factory builds a ProductsView. show builds a page, binds it to a game context, which
 * reaches the inventory screen through the view, and then attaches it to the cached panel.
 */
package store.purchase.ui;

import app.game.context.GameContext;
import app.phone.util.PhoneNumberFacade;
import app.ui.container.Component;
import app.ui.control.CheckBox;
import app.ui.layout.split.KineticScroller;
import app.ui.layouts.LayoutFactory;
import app.ui.widget.wrapper.ForwardingDrawer;
import app.ui.widget.wrapper.WrapperTypes;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.FormType;
import app.ui.widget.wrapper.WrapperHost.OptionType;

public class ProductsPage extends ForwardingDrawer {
	public static void show(GameContext gameContext) {
		ProductsPage productsPage = new ProductsPage();
		productsPage.bind(gameContext);
		LayoutFactory.getCachedPanel().attach(productsPage);
	}

	public ProductsPage() {
		// The default constructor asks WrapperTypes.DEFAULT for a wrapper of ProductsViewBase.TYPE
		// and casts the result to that base.
		this((ProductsViewBase)WrapperTypes.DEFAULT.create(ProductsViewBase.TYPE));
	}

	public ProductsPage(ProductsViewBase productsViewBase) {
		super(productsViewBase);
	}

	@Override
	public ProductsViewBase getWrapper() {
		// Both constructors hand a ProductsViewBase to the superclass, and this cast depends on
		// that.
		return (ProductsViewBase)super.getWrapper();
	}

	public final void bind(final GameContext gameContext) {
		this.getWrapper().bind(gameContext);
	}

	public static class ProductsView extends ProductsViewBase {
		public CheckBox scroller;

		public InventoryScreen inventoryScreen;

		public ProductsView(FormContext formContext) {
			super(formContext);
			// The inventory screen is built around a view requested from the form context by its
			// type.
			this.inventoryScreen = new InventoryScreen((InventoryScreen.InventoryScreenBase)this.get(InventoryScreen.InventoryScreenBase.TYPE));
			this.scroller = new CheckBox(this.getContext().createStateMachine());
			this.scroller.setLabel(PhoneNumberFacade.normalize("ProductsAndBargains[i18n]: Products & Bargains"));
			// The scroller wraps the inventory screen and is fixed at 500 by 400 before it becomes
			// the check box content.
			this.scroller.setContent(LayoutFactory.withFixedSize(new KineticScroller(this.getContext().createGestureRecognizer(), this.inventoryScreen), 500, 400));
		}

		public void paint(Component widget, int layoutField, int layoutIndex) {
			widget.attach(this.scroller);
		}

		@Override
		public void bind(GameContext gameContext) {
			// A game context bound to the page ends up here and is passed on to the inventory
			// screen.
			inventoryScreen.show(gameContext);
		}
	}

	public static abstract class ProductsViewType implements FormType {
		@Override
		public final OptionType getType() {
			return ProductsViewBase.TYPE;
		}
	}

	public static abstract class ProductsViewBase extends ForwardingDrawer.Base {
		public static final OptionType TYPE = new ProductsViewTypeImpl();

		public ProductsViewBase(FormContext formContext) {
			super(formContext);
		}

		public abstract void bind(GameContext gameContext);
	}
}
