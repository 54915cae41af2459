/*
 * Button action that moves the owning panel's selection back one step, then refreshes its buttons
 * so they match the new selection.
 */
package app.ui.endgame;

import app.ui.menu2.Button;

public class DismissAction extends Button.ClickAction {

  @Override
  public void onClick() {
    ResultPanel.ResultPanelImpl.decrementSelection(owner);
    ResultPanel.ResultPanelImpl.refreshButtons(owner);
  }

  public DismissAction(ResultPanel.ResultPanelImpl panel) {
    super();
    owner = panel;
  }

  public final ResultPanel.ResultPanelImpl owner;
}
