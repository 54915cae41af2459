package app.ui.dialog;

import app.diplomacy.Invention;
import app.ui.menu2.Button;

public class ItemSelectAction extends Button.ClickAdapter {
  public final ItemListPanel parent;
  public final ItemListPanel.ItemSelectionListener listener;
  public final Invention item;

  /**
   * Creates a new user action.
   *
   * @param parent the parent panel
   * @param listener the selection listener
   * @param item the selected item
   */
  public ItemSelectAction(
      ItemListPanel parent, ItemListPanel.ItemSelectionListener listener, Invention item) {
    this.parent = parent;
    this.listener = listener;
    this.item = item;
  }

  @Override
  public void onClick() {
    // The parent panel is kept but never used here; the item is passed straight to the listener.
    listener.onSelect(item);
  }
}
