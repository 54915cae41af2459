/*
 * Completes the update of an existing ban entry: on success it dismisses the progress dialog,
 * passes the entry to the editor's callback and closes the window. On error it dismisses the
 * dialog, shows the error and enables Apply again, which ApplyDeleteListener disabled before the
 * update, so the user can retry.
 */
package app.accountdetails;

import app.account.status.QueryOptions;
import app.render.task.Action;
import app.ui.layouts.Dialogs;
import app.ui.state.ButtonState;

public class UpdateCallback extends Action.ThreadSafeAction {
  private final ApplyDeleteListener parent;
  
  private final Dialogs.Progress progress;
  
  private final QueryOptions request;
  
  public UpdateCallback(ApplyDeleteListener owner, Dialogs.Progress dialog, QueryOptions ban) {
    parent = owner;
    progress = dialog;
    request = ban;
  }
  
  public void handleDone() {
    progress.dismiss();
    
    BanEditor.BanEditorView.getCallback(parent.editor).onDelete(request);
    
    BanEditor.BanEditorView.getWindow(parent.editor).close();
  }
  
  public void handleError(Exception error) {
    progress.dismiss();
    
    Dialogs.showError(error);
    
    BanEditor.BanEditorView.getWindow(parent.editor).setItemStatus(0, ButtonState.ENABLED);
  }
}
