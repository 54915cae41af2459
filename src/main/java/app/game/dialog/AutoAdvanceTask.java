package app.game.dialog;

import app.ui.menu2.Dropdown;

/**
 * When the dropdown closes, checks the selected item automatically unless something is already
 * checked.
 */
public class AutoAdvanceTask implements Dropdown.Callback {

  public final PagedListPanel owner;

  public AutoAdvanceTask(PagedListPanel owner) {
    this.owner = owner;
  }

  @Override
  public void onSelect() {
    if (!owner.isInline()) {
      Object item = PagedListPanel.getSelector(owner).getSelectedItem();
      // A null selection is skipped so the listener never gets a null item from this path.
      if (item != null)
        PagedListPanel.getListener(owner).onSelect(item, true, false);
    }
  }
}
