/*
 * Handles the first attempt at a log download. On success it closes the progress notification and
 * navigates to the returned resource. On error it retries once through a BootRequest built from
 * the server and lets LogDownloadFailureCallback finish.
 */
package app.proxy.ui;

import app.bootstrap.request.BootRequest;
import app.nav.AppContext;
import app.render.task.Callback.ThreadSafeCallback;
import app.network.managers.CachingSource;
import app.proxy.ui.ServerControlPage.ServerControlPageImpl;
import app.ui.layouts.Notifications;

public class LogDownloadCallback extends ThreadSafeCallback<String> {

  public final LogDownloadAction owner;
  public final Notifications.Progress progress;

  public LogDownloadCallback(LogDownloadAction owner, Notifications.Progress indicator) {
    this.owner = owner;
    this.progress = indicator;
  }

  @Override
  public void handleSuccess(String resource) {
    progress.dismiss();
    AppContext.getInstance().move(resource);
  }

  @Override
  public void handleError(Exception e) {
    // retry the download through a request built from the server
    CachingSource request =
        (CachingSource) BootRequest.fromSource(ServerControlPageImpl.getServer(owner.page));
    // Progress is not dismissed on this path. It stays visible through the retry and is closed by
    // LogDownloadFailureCallback on either outcome; the cast above requires a CachingSource.
    request.observeName(new LogDownloadFailureCallback(this));
  }

}
