/*
 * Button action that resets the owning panel's pager and then tells the panel's callback about the
 * tap, in that order.
 */
package app.ui.endgame;

import app.ui.menu2.Button;

public class ClearAction extends Button.ClickAction {

  @Override
  public void onClick() {
    ResultPanel.ResultPanelImpl.getPager(owner).reset2();
    ResultPanel.ResultPanelImpl.getCallback(owner).onTap();
  }

  public ClearAction(ResultPanel.ResultPanelImpl panel) {
    super();
    owner = panel;
  }

  public final ResultPanel.ResultPanelImpl owner;
}
