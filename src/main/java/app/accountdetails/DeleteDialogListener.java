/*
 * Handles the delete confirmation dialog: only button 0, Delete, acts. It reads the current entry
 * from the panel, shows a progress dialog and asks the ban service to delete by the entry's id,
 * with DeleteCallback handling the result. Exceptions thrown while starting the call are shown as
 * errors, and cancelling does nothing.
 */
package app.accountdetails;

import app.phone.util.PhoneNumberFacade;
import app.account.status.QueryOptions;
import app.ui.layouts.Alerts;
import app.ui.layouts.Dialogs;

public class DeleteDialogListener implements Alerts.AlertListener {
  public final ApplyDeleteListener parent;
  
  public DeleteDialogListener(ApplyDeleteListener owner) {
    parent = owner;
  }
  
  public void onConfirm(int i) {
    if (i == 0) {
      try {
        QueryOptions ban = BanEditor.BanEditorView.getList(parent.editor).getBan();
        Dialogs.Progress progress = Dialogs.show(PhoneNumberFacade.normalize("deleting[i18n]: deleting") + "...");
        BanEditor.BanEditorView.getTarget(parent.editor).getServices().getBanService().delete(new DeleteCallback(this, progress, ban), ban.id());
      } catch (Exception e) {
        Dialogs.showError(e);
      }
    }
  }
  
  public void onCancel() {}
}
