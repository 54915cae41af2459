package ai.runner.ui;

import app.game.dialog.OptionsPanel;

/**
 * Row listener for the unread inquiries indicator: the host resets the inquiries.
 */
public class ShowEffectsHandler implements OptionsPanel.RowItem.Listener {
   public final NationStatusPanel owner;

   public ShowEffectsHandler(NationStatusPanel owner) {
      this.owner = owner;
   }

   @Override
   public void onActivate() {
      NationStatusPanel.getHost(this.owner).reset();
   }
}
