package ai.runner.ui;

import app.game.dialog.OptionsPanel;
import app.diplomacy.SetupSource;

/**
 * Row listener that selects the tax season policy of the panel's nation.
 */
public class TaxSeasonAction implements OptionsPanel.RowItem.Listener {
   public final NationStatusPanel owner;

   public TaxSeasonAction(NationStatusPanel owner) {
      this.owner = owner;
   }

   @Override
   public void onActivate() {
      // The policy is looked up at click time, so it reflects the nation current when clicked.
      NationStatusPanel.getHost(this.owner).showNation(NationStatusPanel.getNation(this.owner).getAbilities().getHolder(SetupSource.HolderRef.TAX_SEASON));
   }
}
