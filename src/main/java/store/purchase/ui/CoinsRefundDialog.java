/*
 * Drawer that reports a coin refund. It shows an item label and icon, a "+N Coins" amount line and
 * an OK button inside a labelled check box. Construction obtains a Base panel for FLAVOR from
 * WrapperContext, installs a CancelListener on it and then fills the labels through setInfo, so
 * the listener is in place before the panel can fire it. show() builds the dialog, stores the
 * caller's Callback and draws it into the cached panel. Both the OK button and a click on the
 * check box end by calling the panel listener's onCancel.
 */
package store.purchase.ui;

import static app.phone.util.PhoneNumberFacade.normalize;
import static app.ui.layouts.LayoutFactory.*;

import app.game.context.GameContext;
import app.phone.util.PhoneNumberFacade;
import app.ui.container.Component;
import app.ui.container.ContainerView;
import app.ui.container.Widget;
import app.ui.control.CheckBox;
import app.ui.layout.split.SingleChildFrameLayout;
import app.layout.wrap.WeightedLinearLayout;
import app.ui.menu2.Button;
import app.ui.menu2.LabelText;
import app.ui.widget.wrapper.ForwardingDrawer;
import app.ui.widget.wrapper.WrapperContext;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import store.inventory.InventoryManager;
import store.inventory.Purchase2;

public class CoinsRefundDialog extends ForwardingDrawer {

  public CoinsRefundDialog(CharSequence item, long coins) {
    // The cast relies on DEFAULT returning the Base registered under FLAVOR.
    this((Base) WrapperContext.DEFAULT.create(Base.FLAVOR), item, coins);
  }

  public CoinsRefundDialog(Base context,
                           CharSequence item,
                           long coins) {
    super(context);
    Base.Listener listener = new CancelListener(this);
    // This must happen before any click, because RefundOkListener and CoinsRefundListener call
    // panel.listener without a null check.
    context.setListener(listener);
    getContext().setInfo(item, coins);
  }

  public static class Panel extends CoinsRefundDialog.Base {
    public Panel(GameContext state) {
      this(WrapperContext.DEFAULT, state);
    }

    public Panel(FormContext context, GameContext state) {
      super(context);
      // The icon is the mesh of the product stored under Purchase2.DEFAULT_ID, taken from the
      // game's shop cashier after casting it to InventoryManager.
      Purchase2 item = ((InventoryManager) state.getShopPresenter().getCashier()).getProduct(Purchase2.DEFAULT_ID);
      int padding = 20;
      WeightedLinearLayout l0 = createVerticalGroup(8);
      this.coinsLabel = new LabelText(getContext().createAnimationPlayer());
      // Top row: a spacer, the item label, another spacer and the bordered 40 by 40 icon.
      l0.appendChild(createHorizontalStack
                     (
                      ".-..", new Widget[] {
                        createContainerOf(5),
                        coinsLabel,
                        createContainerOf(5),
                        createBorderedBox(createSizedBox(createMeshDrawable(item.get()), 40, 40))
                      }
                      ));
      l0.appendChild(createContainerOf(10));
      WeightedLinearLayout l1 = createVerticalGroup(6);
      // The refund group l1 sits in a scrolling frame with a margin of padding (20) on all sides,
      // and the frame takes the expanded space in l0.
      final SingleChildFrameLayout frame =
        new SingleChildFrameLayout(getContext().createScrollGrid(), uniformMargin(l1, padding));
      l0.addExpanded(frame);
      
      this.amountLabel = new LabelText(getContext().createAnimationPlayer());
      // Refund row: a "Refund:" caption, an empty grid filling the gap, and the amount label that
      // setInfo fills.
      l1.appendChild(createHorizontalStack
                     (
                      ".-.", new Widget[] {
                        withLabelHeight(new LabelText(getContext().createAnimationPlayer(),
                                                 normalize("Refund[i18n]: Refund") + ":")),
                        createEmptyGrid(),
                        amountLabel
                      }
                      ));
      


      WeightedLinearLayout l2 = createHorizontalGroup(4);
      
      // The button row is appended after the frame, so it comes last in the column, centred.
      l0.appendChild(centerMiddle(l2));
      this.okButton = new Button(normalize("OK[i18n]: OK"));
      okButton.setListener(new RefundOkListener(this));
      l2.appendChild(withFixedWidth(okButton, 120));
      
      this.refundBox = new CheckBox(getContext().createStateMachine());
      refundBox.setLabel(normalize("CoinsRefunded[i18n]: Coins Refunded"));
      // The whole l0 column, sized 420 by 200, becomes the check box content, and paint attaches
      // only the check box.
      refundBox.setContent(createSizedBox(l0, 420, 200));
      refundBox.setClickListener(new CoinsRefundListener(this));
    }
    
    public LabelText coinsLabel;
    public LabelText amountLabel;
    public Button okButton;
    public CheckBox refundBox;
    public CoinsRefundDialog.Base.Listener listener;

    /**
     * Attaches the check box and then has the OK button notify its parent layout; width and height
     * are not used.
     */
    public void paint(Component panel, int width, int height) {
      panel.attach(refundBox);
      okButton.notifyParentLayout();
    }

    @Override public void setListener(CoinsRefundDialog.Base.Listener listener) {
      this.listener = listener;
    }

    @Override public void setInfo(CharSequence item, long coins) {
      this.coinsLabel.setText(item);
      // The count becomes a decimal string for the {0} slot; for example, 250 fills it with "250".
      this.amountLabel.setText(PhoneNumberFacade.format("pXCoins[i18n]: +{0} Coins", String.valueOf(coins)));
    }
  }

  public static abstract class Base extends ForwardingDrawer.Base {
    public static final OptionType FLAVOR = new CoinsRefundDialogType();

    public Base(FormContext parent) { super(parent); }

    public static interface Listener {
      public void onCancel();
    }

    public abstract void setListener(Listener listener);
    public abstract void setInfo(CharSequence item, long coins);
  }

  public static abstract class Factory implements WrapperContext.Typed {
    public Factory() {}
    public final OptionType getType() { return Base.FLAVOR; }
  }

  public Callback callback;

  /**
   * Returns this so the call can be chained after construction.
   */
  public CoinsRefundDialog setCallback(Callback value) {
    this.callback = value;
    return this;
  }
  
  public static interface Callback {
    public void onDone();
  }

  /**
   * The quantity becomes the coin count shown in the amount line.
   */
  public static void show(CharSequence item, long quantity, Callback callback) {
    CoinsRefundDialog p = new CoinsRefundDialog(item, quantity);
    p.setCallback(callback);
    ContainerView drawer = getCachedPanel();
    drawer.drawWith(p);
  }

  /**
   * Casts the wrapper to Base; the constructor uses it to reach setInfo.
   */
  public CoinsRefundDialog.Base getContext() {
    return (CoinsRefundDialog.Base)getWrapper();
  }

}
