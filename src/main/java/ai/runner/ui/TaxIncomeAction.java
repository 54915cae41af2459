package ai.runner.ui;

import app.game.dialog.OptionsPanel;
import app.diplomacy.SetupSource;

/**
 * Row listener that selects the tax income policy of the panel's nation.
 */
public class TaxIncomeAction implements OptionsPanel.RowItem.Listener {
   public final NationStatusPanel owner;

   public TaxIncomeAction(NationStatusPanel owner) {
      this.owner = owner;
   }

   @Override
   public void onActivate() {
      NationStatusPanel.getHost(this.owner).showNation(NationStatusPanel.getNation(this.owner).getAbilities().getHolder(SetupSource.HolderRef.TAX_INCOME));
   }
}
