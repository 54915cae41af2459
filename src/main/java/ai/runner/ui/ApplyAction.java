/*
 * Row listener that, when its options row is activated, asks the host of the owning nation status
 * panel to apply.
 */
package ai.runner.ui;

import app.game.dialog.OptionsPanel;

public class ApplyAction implements OptionsPanel.RowItem.Listener {
   public final NationStatusPanel owner;

   public ApplyAction(NationStatusPanel owner) {
      this.owner = owner;
   }

   @Override
   public void onActivate() {
      NationStatusPanel.getHost(this.owner).apply();
   }
}
