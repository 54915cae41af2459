/*
 * Completes the insert of a new ban entry: on success it dismisses the progress dialog, passes the
 * entry to the editor's callback and closes the window; on error it shows the error and enables
 * Apply again for a retry.
 */
package app.accountdetails;

import app.render.task.Action;
import app.ui.layouts.Dialogs;
import app.ui.state.ButtonState;

public class ApplySuccessCallback extends Action.ThreadSafeAction {
  private final ApplyTask state;
  
  public ApplySuccessCallback(ApplyTask task) {
    state = task;
  }
  
  public void handleDone() {
    state.progress.dismiss();
    
    BanEditor.BanEditorView.getCallback(state.parent.editor).onDelete(state.request);
    
    BanEditor.BanEditorView.getWindow(state.parent.editor).close();
  }
  
  public void handleError(Exception error) {
    state.progress.dismiss();
    
    Dialogs.showError(error);
    
    BanEditor.BanEditorView.getWindow(state.parent.editor).setItemStatus(0, ButtonState.ENABLED);
  }
}
