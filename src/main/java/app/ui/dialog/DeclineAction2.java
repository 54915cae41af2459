/*
 * Click handler that passes the owning TileActionPanel's unit to the listener's onUnitEnhanced and
 * then has the panel clear itself with a notice.
 */
package app.ui.dialog;

import app.ui.menu2.Button;

public class DeclineAction2 extends Button.ClickAdapter {
   
   public final TileActionPanel owner;
   public final TileActionPanel.TileActionListener listener;
   
   public DeclineAction2(final TileActionPanel owner, final TileActionPanel.TileActionListener listener) {
      super();
      this.owner = owner;
      this.listener = listener;
   }
   
   @Override
   public void onClick() {
      listener.onUnitEnhanced(TileActionPanel.getUnit(owner));
      TileActionPanel.triggerClearWithNotice(owner);
   }
}
