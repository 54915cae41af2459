/*
 * Click handler that passes the owning TileActionPanel's unit to the listener's onUnitAttacked and
 * then has the panel clear itself with a notice.
 */
package app.ui.dialog;

import app.ui.menu2.Button;

public class AcceptAction extends Button.ClickAdapter {

  public final TileActionPanel owner;
  public final TileActionPanel.TileActionListener listener;

  public AcceptAction(final TileActionPanel owner, final TileActionPanel.TileActionListener listener) {
    super();
    this.owner = owner;
    this.listener = listener;
  }

  @Override
  public void onClick() {
    listener.onUnitAttacked(TileActionPanel.getUnit(owner));
    TileActionPanel.triggerClearWithNotice(owner);
  }
}
