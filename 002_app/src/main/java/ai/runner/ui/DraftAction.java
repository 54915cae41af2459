package ai.runner.ui;

import app.engine.core.framework.app.screens.forms.rows.table.Row;

/**
 * Row listener that forwards a click to the host's draft action.
 */
public class DraftAction implements Row.RowListener {
   public final NationStatusPanel owner;

   public DraftAction(NationStatusPanel owner) {
      this.owner = owner;
   }

   public void onClick() {
      NationStatusPanel.getHost(this.owner).draft();
   }
}
