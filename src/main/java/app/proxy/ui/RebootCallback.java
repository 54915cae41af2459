/*
 * Completes a reboot request. Success closes the progress notification and stamps the current time
 * into the shared uptimes array. Failure closes it, logs the error, and opens the reboot dialog
 * with a request built from the server.
 */
package app.proxy.ui;

import app.accountdetails.RebootScreen;
import app.bootstrap.request.BootRequest;
import app.nav.AppContext;
import app.logging.Logs;
import app.render.task.Action.ThreadSafeAction;
import app.proxy.ui.ServerControlPage.ServerControlPageImpl;
import app.ui.layouts.Notifications;

/**
 * Handles the result of a direct reboot request; on failure the reboot dialog is shown.
  */

public class RebootCallback extends ThreadSafeAction {

  public final RebootAction action;
  public final Notifications.Progress progress;

  public RebootCallback(RebootAction parent, Notifications.Progress indicator) {
    this.action = parent;
    this.progress = indicator;
  }

  @Override
  public void handleDone() {
    progress.dismiss();
    // UptimeVisibilityUpdater reads this stamp on each tick and hides the reboot row for 60000 ms
    // after it.
    action.uptimes[0] = AppContext.getInstance().currentTimeMillis();
  }

  @Override
  public void handleError(Exception e) {
    progress.dismiss();
    Logs.error("Direct reboot failed. We show the popup instead...", e);

    // The request copies the current server's name and tags, so the page must still hold a server
    // when the error arrives.
    BootRequest request = BootRequest.create(ServerControlPageImpl.getServer(action.page).getName(),
        ServerControlPageImpl.getServer(action.page).getTags());
    RebootScreen.showRebootDialog(request);
  }
}
