package ai.runner.ui;

import app.engine.core.framework.app.screens.forms.rows.table.Row;

/**
 * Row listener that forwards a click to the host's apply action.
 */
public class ApplyAction implements Row.RowListener {
   public final NationStatusPanel owner;

   public ApplyAction(NationStatusPanel owner) {
      this.owner = owner;
   }

   public void onClick() {
      NationStatusPanel.getHost(this.owner).apply();
   }
}
