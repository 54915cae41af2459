package ai.runner.ui;

import app.game.dialog.OptionsPanel;

/**
 * Row listener for the unread messages indicator: the host refreshes the messages.
 */
public class AddToTeamHandler implements OptionsPanel.RowItem.Listener {
   public final NationStatusPanel owner;

   public AddToTeamHandler(NationStatusPanel owner) {
      this.owner = owner;
   }

   @Override
   public void onActivate() {
      NationStatusPanel.getHost(this.owner).refresh();
   }
}
