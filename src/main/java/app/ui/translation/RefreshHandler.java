/*
 * Dropdown callback that re-runs the owning translation editor's filter whenever an item is
 * selected.
 */
package app.ui.translation;

import app.ui.menu2.Dropdown;

public class RefreshHandler
  implements Dropdown.Callback {

  public final ListController.TranslationEditor owner;

  public RefreshHandler(ListController.TranslationEditor owner) {
    this.owner = owner;
  }

  @Override
  public void onSelect() {
    ListController.TranslationEditor.refreshFilter(owner);
  }
}
