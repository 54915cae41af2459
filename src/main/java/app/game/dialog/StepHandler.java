/*
 * Click handler that calls onJoin when checkSelected reports true. Otherwise it sends onSelect the
 * selector's current item, or null for an inline panel.
 */
package app.game.dialog;

import app.ui.menu2.Button;

public class StepHandler extends Button.Handler {

  public final PagedListPanel owner;

  public StepHandler(PagedListPanel owner) {
    this.owner = owner;
  }

  @Override
  public void onClick() {
    if (PagedListPanel.checkSelected(owner))
      PagedListPanel.getListener(owner).onJoin();
    else {
      Object item = owner.isInline() ? null : PagedListPanel.getSelector(owner).getSelectedItem();
      PagedListPanel.getListener(owner).onSelect(item, false, true);
    }
  }
}
