package ai.runner.ui;

import app.game.dialog.OptionsPanel;

/**
 * Row listener that forwards a click to the host's draft action.
 */
public class DraftAction implements OptionsPanel.RowItem.Listener {
   public final NationStatusPanel owner;

   public DraftAction(NationStatusPanel owner) {
      this.owner = owner;
   }

   @Override
   public void onActivate() {
      NationStatusPanel.getHost(this.owner).draft();
   }
}
