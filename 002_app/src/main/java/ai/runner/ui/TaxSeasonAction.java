package ai.runner.ui;

import app.engine.core.framework.app.screens.forms.rows.table.Row;
import app.game.core.client.model.world.nation.policy.Policy;

/**
 * Row listener that selects the tax season policy of the panel's nation.
 */
public class TaxSeasonAction implements Row.RowListener {
   public final NationStatusPanel owner;

   public TaxSeasonAction(NationStatusPanel owner) {
      this.owner = owner;
   }

   public void onClick() {
      // The policy is looked up at click time, so it reflects the nation current when clicked.
      NationStatusPanel.getHost(this.owner).choose(NationStatusPanel.getNation(this.owner).getPolicies().find(Policy.HolderRef.TAX_SEASON));
   }
}
