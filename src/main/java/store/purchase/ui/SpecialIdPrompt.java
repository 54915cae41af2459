package store.purchase.ui;

import app.distribution.Market;
import app.phone.util.PhoneNumberFacade;
import app.ui.container.ContainerView;
import app.ui.control.RadioGroup;
import app.ui.dialog2.MenuButton;
import app.ui.layouts.LayoutFactory;

/**
 * Add button of the special IDs: asks for the market and adds an empty special ID row for it.
 */
public class SpecialIdPrompt implements MenuButton.ClickListener {
  public SpecialIdPrompt(ProductDialog.ProductPanel panel, MenuButton button) { this.panel = panel; this.button = button; }
  public final ProductDialog.ProductPanel panel;
  public final MenuButton button;


  public void onClick() {
    // One entry per market in Market.getAll() order, then Cancel.
    CharSequence[] entries = new CharSequence[Market.getAll().length + 1];
    for (int i = 0; i < Market.getAll().length; i++) {
      entries[i] = Market.getAll()[i].getLabel();
    }
    entries[Market.getAll().length] = PhoneNumberFacade.normalize("Cancel[i18n]: Cancel");
    RadioGroup dialog = new RadioGroup("Special ID", entries);
    dialog.setClickListener(new MarketChoice(this, dialog));
    ((ContainerView) LayoutFactory.getCachedPanel()).attach(dialog);
  }

  public static class MarketChoice implements RadioGroup.OnSelectionListener {
    public MarketChoice(SpecialIdPrompt owner, RadioGroup dialog) { this.owner = owner; this.dialog = dialog; }
    public final SpecialIdPrompt owner;
    public final RadioGroup dialog;

    public void onItemSelected(int index) {
      dialog.close();
      if (index < Market.getAll().length) {
        ProductDialog.ProductPanel.addSpecialIdTo(owner.panel, Market.getAll()[index]);
        // As InventoryRemover: runs after the change so the listener sees the new row.
        owner.panel.actionListener.execute();
      }
    }

    public void onClick() {
    }
  }
}
