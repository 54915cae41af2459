/*
 * Finishes the retried log download and closes the parent callback's progress notification on both
 * outcomes. A second failure is logged and shown to the user rather than retried.
 */
package app.proxy.ui;

import app.nav.AppContext;
import app.logging.Logs;
import app.render.task.Callback.ThreadSafeCallback;
import app.ui.layouts.Notifications;

public class LogDownloadFailureCallback extends ThreadSafeCallback<String> {

  public final LogDownloadCallback parent;

  public LogDownloadFailureCallback(LogDownloadCallback parent) {
    this.parent = parent;
  }

  @Override
  public void handleSuccess(String resource) {
    parent.progress.dismiss();
    AppContext.getInstance().move(resource);
  }

  @Override
  public void handleError(Exception e) {
    parent.progress.dismiss();
    Logs.error("Error downloading the logs.", e);
    Notifications.showError(e);
  }
}
