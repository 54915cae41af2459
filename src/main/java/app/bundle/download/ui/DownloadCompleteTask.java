/*
 * Runs when FetchTask's store loads finish. It hands the merged bundle list and both load results
 * to the bundle list widget, or forwards any error to it.
 */
package app.bundle.download.ui;

import app.id.IdList;
import app.loader2.Loader2;
import app.render.task.Action;

/**
 * Forwards the loaded bundle lists to the bundle list widget
 */
public class DownloadCompleteTask extends Action.ThreadSafeAction {
  public final FetchTask owner;

  public final Loader2.ResultHolder localItems;

  public final Loader2.ResultHolder remoteItems;

  public DownloadCompleteTask(FetchTask owner,
      Loader2.ResultHolder localItems, Loader2.ResultHolder remoteItems) {
    super();
    this.owner = owner;
    this.localItems = localItems;
    this.remoteItems = remoteItems;
  }

  public void handleDone() {
    // The first argument is the FetchTask's remote list, which already holds the merged local
    // items. Here localItems is FetchTask's nPacks and remoteItems its rPacks; rPacks is fed only
    // when a remote fetch was started.
    BundleList.BundleListWidget.forwardBundlesLoaded(owner.owner, (IdList) owner.remoteItems.value,
        (IdList) this.localItems.value, (IdList) this.remoteItems.value);
  }

  public void handleError(Exception ex) {
    BundleList.BundleListWidget.forwardError(owner.owner, ex);
  }
}
