/*
 * Finishes an asynchronous session save by dismissing the progress dialog on both paths. Success
 * then fires the caller's Signal, while failure shows the error instead, so the signal never fires
 * on error.
 */
package app.avatar.editor.ui;

import app.render.task.Action;
import app.render.task.Signal;
import app.ui.layouts.Dialogs;

public final class UpdateTask extends Action.ThreadSafeAction {
  public final Dialogs.Dialog context;
  public final Signal callback;
  public UpdateTask(Dialogs.Dialog context, Signal callback) {
    this.context = context;
    this.callback = callback;
  }

  public void handleDone() {
    this.context.dismiss();
    this.callback.onDone();
  }

  public void handleError(Exception ex) {
    this.context.dismiss();
    Dialogs.showError(ex);
  }
}
