/*
 * Drawer that shows the coin purchase menu inside a labelled check box. The default constructor
 * asks WrapperContext.DEFAULT for a Base of FLAVOR, a CoinsDialogTypeBase whose factory creates a
 * Panel, and show() draws a fresh dialog into the cached panel. The Panel builds a CashMenu from
 * the CashMenuBase obtained for cashType and sets it, sized 500 by 410, as the check box content.
 */
package store.purchase.ui;

import static app.phone.util.PhoneNumberFacade.normalize;
import static app.ui.layouts.LayoutFactory.*;

import app.ui.container.Component;
import app.ui.container.ContainerView;
import app.ui.control.CheckBox;
import app.ui.widget.wrapper.ForwardingDrawer;
import app.ui.widget.wrapper.WrapperContext;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import store.purchase.ui.CashMenu.CashMenuBase;

public class CoinsDialog extends ForwardingDrawer {

  public CoinsDialog() {
    // The cast relies on DEFAULT returning the Base produced for FLAVOR.
    this((Base) WrapperContext.DEFAULT.create(Base.FLAVOR));
  }

  public CoinsDialog(Base context) { super(context); }

  public static class Panel extends CoinsDialog.Base {
    public Panel() {
      this(WrapperContext.DEFAULT);
    }

    public Panel(FormContext context) {
      super(context);
      this.cashMenu = new CashMenu((CashMenuBase) obtain(CashMenuBase.cashType));
      this.toggle = new CheckBox(getContext().createStateMachine());
      this.toggle.setLabel(normalize("Coins[i18n]: Coins"));
      toggle.setContent(createSizedBox(this.cashMenu, 500, 410));
    }
    public CheckBox toggle;
    public CashMenu cashMenu;

    /**
     * Only the check box is attached, with the cash menu reached as its content; width and height
     * are not used.
     */
    public void paint(Component panel, int width, int height) {
      panel.attach(toggle);
    }
  }

  public abstract static class Base extends ForwardingDrawer.Base {
    public static final OptionType FLAVOR = new CoinsDialogTypeBase();

    public Base(FormContext parent) {
      super(parent);
    }
  }

  public abstract static class Factory implements WrapperContext.Typed {
    public final OptionType getType() { return Base.FLAVOR; }
  }
  
  /**
   * Each call builds a new dialog, so repeated calls draw separate instances.
   */
  public static void show() {
    CoinsDialog menu = new CoinsDialog();
    ContainerView drawer = (ContainerView)getCachedPanel();
    drawer.drawWith(menu);
  }

  @Override public CoinsDialog.Base getWrapper() {
    return (CoinsDialog.Base)super.getWrapper();
  }
}
