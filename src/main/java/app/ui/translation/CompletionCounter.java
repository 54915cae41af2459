/*
 * Tallies finished downloads for the owning task and, once the tally reaches the total, closes its
 * dialog and shows a success notice; any error closes the dialog at once and shows the error.
 */
package app.ui.translation;

import app.render.task.Action;
import app.ui.layouts.Notifications;
import app.ui.state.MessageType;

/**
 * Counts finished downloads and closes the progress dialog once all are done.
 */
public class CompletionCounter
  extends Action.ThreadSafeAction {

  public final DownloadTask owner;

  public final long total;

  public int count = 0;

  public CompletionCounter(DownloadTask owner, long total) {
    this.owner = owner;
    this.total = total;
  }

  public void handleDone() {
    // The count is raised before the test: with a total of 3, the third call makes the count 3 and
    // fires, and a total of 0 fires on the first call.
    if (++count >= total) {
      owner.dialog.dismiss();

      Notifications.show(
        MessageType.SUCCESS,
        "Bundles Saved",
        "Bundles have all been successfully " +
          "downloaded and saved to disk.");
    }
  }

  public void handleError(Exception error) {
    owner.dialog.dismiss();

    Notifications.showError(error);
  }
}
