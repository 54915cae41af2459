package ai.runner.ui;

import app.engine.core.framework.app.screens.forms.rows.table.Row;
import app.game.core.client.model.world.nation.policy.Policy;

/**
 * Row listener that selects the no research policy of the panel's nation.
 */
public class NoResearchAction implements Row.RowListener {
   public final NationStatusPanel owner;

   public NoResearchAction(NationStatusPanel owner) {
      this.owner = owner;
   }

   public void onClick() {
      NationStatusPanel.getHost(this.owner).choose(NationStatusPanel.getNation(this.owner).getPolicies().find(Policy.HolderRef.NO_RESEARCH));
   }
}
