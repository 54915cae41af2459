/*
 * First step in saving a new ban entry: receives metadata, stores it on the entry and inserts the
 * entry, with ApplySuccessCallback handling the result. The public fields carry listener, entry
 * and progress dialog to that callback. If fetching metadata fails, the dialog is dismissed, the
 * error shown and Apply enabled again.
 */
package app.accountdetails;

import app.account.status.QueryOptions;
import app.net.task.Query;
import app.ui.layouts.Dialogs;
import app.ui.state.ButtonState;

public class ApplyTask extends Query.Callback<QueryOptions.Meta> {
  public final ApplyDeleteListener parent;
  
  public final QueryOptions request;
  
  public final Dialogs.Progress progress;
  
  public ApplyTask(ApplyDeleteListener owner, QueryOptions ban, Dialogs.Progress dialog) {
    parent = owner;
    request = ban;
    progress = dialog;
  }
  
  @Override
  public void onSuccess(QueryOptions.Meta meta) {
    request.setMeta(meta);
    BanEditor.BanEditorView.getTarget(parent.editor).getServices().getBanService().insert(new ApplySuccessCallback(this), request);
  }
  
  public void onError(Exception error) {
    progress.dismiss();
    
    Dialogs.showError(error);
    
    BanEditor.BanEditorView.getWindow(parent.editor).setItemStatus(0, ButtonState.ENABLED);
  }
}
