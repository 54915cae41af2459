package ai.runner.ui;

import app.game.dialog.OptionsPanel;
import app.diplomacy.SetupSource;

/**
 * Row listener that selects the grand ruler policy of the panel's nation.
 */
public class DraftAction implements OptionsPanel.RowItem.Listener {
   public final NationStatusPanel owner;

   public DraftAction(NationStatusPanel owner) {
      this.owner = owner;
   }

   @Override
   public void onActivate() {
      NationStatusPanel.getHost(this.owner).showNation(NationStatusPanel.getNation(this.owner).getAbilities().getHolder(SetupSource.HolderRef.GRAND_RULER));
   }
}
