/*
 * Completes a ban deletion: on success it dismisses the progress dialog, passes the entry to the
 * editor's callback and closes the window; on error it dismisses the dialog and shows the error,
 * leaving the window open.
 */
package app.accountdetails;

import app.account.status.QueryOptions;
import app.render.task.Action;
import app.ui.layouts.Dialogs;

public class DeleteCallback extends Action.ThreadSafeAction {
  private final DeleteDialogListener parent;
  
  private final Dialogs.Progress progress;
  
  private final QueryOptions target;
  
  public DeleteCallback(DeleteDialogListener owner, Dialogs.Progress dialog, QueryOptions ban) {
    parent = owner;
    progress = dialog;
    target = ban;
  }
  
  public void handleDone() {
    progress.dismiss();
    
    BanEditor.BanEditorView.getCallback(parent.parent.editor).onApply(target);
    
    BanEditor.BanEditorView.getWindow(parent.parent.editor).close();
  }
  
  public void handleError(Exception error) {
    progress.dismiss();
    
    Dialogs.showError(error);
  }
}
