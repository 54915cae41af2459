/*
 * Button action that moves the owning panel's selection forward one step, then refreshes its
 * buttons so they match the new selection.
 */
package app.ui.endgame;

import app.ui.menu2.Button;

public class SelectAction extends Button.ClickAction {

  @Override
  public void onClick() {
    ResultPanel.ResultPanelImpl.incrementSelection(owner);
    ResultPanel.ResultPanelImpl.refreshButtons(owner);
  }

  public SelectAction(ResultPanel.ResultPanelImpl panel) {
    super();
    owner = panel;
  }

  public final ResultPanel.ResultPanelImpl owner;
}
