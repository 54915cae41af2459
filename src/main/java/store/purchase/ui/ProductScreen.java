package store.purchase.ui;

import app.game.context.GameContext;
import app.mesh.Mesh;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.menu2.LabelText;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.Forms;
import app.ui.widget.wrapper.WrapperHost;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import store.inventory.Purchase2;

/**
 * One product of the shop with its status line and two action tiles; pressing a tile reports to
 * the screen's listener.
 */
public class ProductScreen extends ForwardingView {
	public ProductScreenListener listener;

	public ProductScreen(ProductScreenBase base, Purchase2 product, GameContext session) {
		super(base);
		// The callback is installed before the product is bound, so a press right after binding
		// already reaches the listener.
		base.setCallback(new ExpiryCallback2(this));
		base.bind(product, session);
	}

	public static ProductScreenListener getListener(ProductScreen screen) {
		return screen.listener;
	}

	/**
	 * A screen with a listener offers its action, which the status line's icons show.
	 */
	public ProductScreen setListener(ProductScreenListener listener) {
		this.listener = listener;
		getBase().setActive(listener != null);
		return this;
	}

	public ProductScreenBase getBase() {
		return (ProductScreenBase) getHost();
	}

	public interface ProductScreenListener {
		void onAction();
	}

	public abstract static class ProductScreenBase extends ForwardingView.Base {
		public static final OptionType TYPE = new ProductScreenType();

		public ProductScreenBase(FormContext context) {
			super(context);
		}

		public interface ProductScreenCallback {
			void onAction();
		}

		public abstract void setCallback(ProductScreenCallback callback);

		public abstract void bind(Purchase2 product, GameContext session);

		public abstract void setActive(boolean active);
	}

	public abstract static class ProductScreenFactory implements Forms.Type {
		public final OptionType getType() {
			return ProductScreenBase.TYPE;
		}
	}

	public static final class ProductScreenType extends OptionType {
		@Override
		public ProductScreenFactory createFactory() {
			return new DefaultFactory();
		}
	}

	/**
	 * Builds content without tiles; ScreenPresenter registers the factory that has them.
	 */
	public static class DefaultFactory extends ProductScreenFactory {
		@Override
		public WrapperHost.ServiceContext create(FormContext context) {
			return new ProductScreenContent(context, null);
		}
	}

	/**
	 * Title and status line beside the two action tiles with their labels and icons;
	 * ProductStatusUpdater rewrites them whenever the product's balance changes.
	 */
	public static class ProductScreenContent extends ProductScreenBase {
		public final LabelText titleLabel;
		public final LabelText statusLabel;
		public final ActionSlot leftSlot;
		public final ActionSlot rightSlot;
		public final LabelText leftLabel;
		public final LabelText rightLabel;
		public final Widget leftIcon;
		public final Widget rightIcon;
		public final Widget layout;
		public ProductScreenCallback callback;
		public GameContext session;
		public Purchase2 product;
		public long lastEvent = Long.MIN_VALUE;
		public boolean active;

		public ProductScreenContent(TileLayout tiles) {
			this(WrapperHost.defaults, tiles);
		}

		public ProductScreenContent(FormContext context, TileLayout tiles) {
			super(context);
			titleLabel = new LabelText();
			statusLabel = new LabelText();
			leftSlot = new ActionSlot(this);
			rightSlot = new ActionSlot(this);
			leftLabel = new LabelText();
			rightLabel = new LabelText();
			leftIcon = LayoutFactory.createDualDrawable();
			rightIcon = LayoutFactory.createDualDrawable();
			ProductStatusUpdater row = new ProductStatusUpdater(this, 3, tiles);
			row.appendChild(LayoutFactory.createVerticalStack("..", titleLabel, statusLabel));
			row.appendChild(LayoutFactory.createVerticalStack("...", leftSlot, leftLabel, leftIcon));
			row.appendChild(LayoutFactory.createVerticalStack("...", rightSlot, rightLabel, rightIcon));
			layout = row;
		}

		public static GameContext getSession(ProductScreenContent content) {
			return content.session;
		}

		public static Purchase2 getProduct(ProductScreenContent content) {
			return content.product;
		}

		public static long getLastEvent(ProductScreenContent content) {
			return content.lastEvent;
		}

		public static long setLastEvent(ProductScreenContent content, long lastEvent) {
			content.lastEvent = lastEvent;
			return lastEvent;
		}

		public static LabelText getStatusLabel(ProductScreenContent content) {
			return content.statusLabel;
		}

		public static ActionSlot getLeftSlot(ProductScreenContent content) {
			return content.leftSlot;
		}

		public static ActionSlot getRightSlot(ProductScreenContent content) {
			return content.rightSlot;
		}

		public static LabelText getLeftLabel(ProductScreenContent content) {
			return content.leftLabel;
		}

		public static LabelText getRightLabel(ProductScreenContent content) {
			return content.rightLabel;
		}

		public static Widget getLeftIcon(ProductScreenContent content) {
			return content.leftIcon;
		}

		public static Widget getRightIcon(ProductScreenContent content) {
			return content.rightIcon;
		}

		public static boolean isActive(ProductScreenContent content) {
			return content.active;
		}

		public static ProductScreenCallback getCallback(ProductScreenContent content) {
			return content.callback;
		}

		@Override
		public void setCallback(ProductScreenCallback callback) {
			this.callback = callback;
		}

		/**
		 * The last event is reset, so the next tick rewrites the status for the new product.
		 */
		@Override
		public void bind(Purchase2 product, GameContext session) {
			this.product = product;
			this.session = session;
			this.lastEvent = Long.MIN_VALUE;
			titleLabel.setText(product != null ? product.getTitle() : null);
		}

		@Override
		public void setActive(boolean active) {
			this.active = active;
			this.lastEvent = Long.MIN_VALUE;
		}

		@Override
		public Widget getDelegate() {
			return layout;
		}
	}

	/**
	 * Action button whose face is the tile the status calls for; a press goes to the content's
	 * callback.
	 */
	public static class ActionSlot extends Button {
		public final ProductScreenContent owner;

		public ActionSlot(ProductScreenContent owner) {
			this.owner = owner;
			setListener(new SlotClick(owner));
		}

		public void setContent(Mesh tile) {
			setAllStateDrawables(tile);
		}
	}

	public static class SlotClick extends Button.Listener {
		public final ProductScreenContent owner;

		public SlotClick(ProductScreenContent owner) {
			this.owner = owner;
		}

		@Override
		public void onClick() {
			if (ProductScreenContent.getCallback(owner) != null) {
				ProductScreenContent.getCallback(owner).onAction();
			}
		}
	}
}
