package app.bundle.download.ui;

import app.bundle.download.PackId;
import app.render.task.Callback;
import app.ui.layouts.Dialogs;

/**
 * Closes the "generating..." label once the service has handed out a pack id, then passes the id
 * to the loader's callback; on failure the error is shown.
 */
public class BundleResultCallback extends Callback.ThreadSafeCallback<PackId> {

  public final GenerateTask owner;
  public final Dialogs.Progress label;

  public BundleResultCallback(GenerateTask owner, Dialogs.Progress label) {
    this.owner = owner;
    this.label = label;
  }

  @Override
  public void handleSuccess(PackId id) {
    label.close();
    owner.listener.accept(id);
  }

  @Override
  public void handleError(Exception e) {
    label.close();
    Dialogs.showError(e);
  }
}
