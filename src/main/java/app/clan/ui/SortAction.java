/*
 * When a dropdown entry is picked, this sets item 0 of the form's confirm dialog to active if the
 * reason box has a selection (index 0 or above). Otherwise it sets the item to inactive.
 */
package app.clan.ui;

import app.ui.menu2.Dropdown;
import app.ui.state.ControlState;

public class SortAction implements Dropdown.Callback {
   public final ReportUserDialog.ReportUserForm owner;

   public SortAction(ReportUserDialog.ReportUserForm owner) {
      this.owner = owner;
   }

   @Override
   public void onSelect() {
      ReportUserDialog.ReportUserForm.getConfirmDialog(this.owner).setItemStatus(0, ReportUserDialog.ReportUserForm.getReasonBox(this.owner).getSelectedIndex() >= 0?ControlState.ACTIVE:ControlState.INACTIVE);
   }
}
