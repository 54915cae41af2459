/*
 * Runs once a first load of local and remote bundle lists finishes. It merges the local entries
 * into the remote list, then starts store loads of pack data on a fresh root loader. A
 * DownloadCompleteTask attached to that loader delivers the merged list and both load results to
 * the bundle list widget. Which packs are fetched depends on the widget's load type and on whether
 * the bundle source has a remote side.
 */
package app.bundle.download.ui;

import app.bundle.download.DownloadItem2;
import app.id.IdList;
import app.loader2.Loader2;
import app.network.managers.CachingSource;
import app.render.task.Action;

/**
 * Handles fetching bundle items
 */
public class FetchTask extends Action.ThreadSafeAction {
  public final BundleList.BundleListWidget owner;

  public final Loader2.ResultHolder localItems;

  public final Loader2.ResultHolder remoteItems;

  public FetchTask(BundleList.BundleListWidget owner,
      Loader2.ResultHolder localItems, Loader2.ResultHolder remoteItems) {
    super();
    this.owner = owner;
    this.localItems = localItems;
    this.remoteItems = remoteItems;
  }

  public void handleDone() {
    // Each local item i is passed to insertAt with position i on the remote list, so the remote
    // holder must hold a list whenever the local one does. Entries from both lists must be
    // DownloadItem2, because the loop below casts every entry.
    if (this.localItems.value != null) {
      for (long i = 0; i < ((IdList) this.localItems.value).size(); i++) {
        ((IdList) this.remoteItems.value).insertAt(((IdList) this.localItems.value).get(i), i);
      }
    }
    Loader2.RootLoader root = Loader2.RootLoader.createRoot();
    Loader2.ResultHolder
        nPacks = new
        Loader2.ResultHolder();
    Loader2.ResultHolder
        rPacks = new
        Loader2.ResultHolder();
    // With a load type set, only the pack IDs of items in the merged list are fetched; with none,
    // every pack is fetched.
    if (BundleList.BundleListWidget.getLoadType(owner) != null) {
      IdList.ObjectListCopy sList = new IdList.ObjectListCopy(
          ((IdList) this.remoteItems.value).size());
      for (int i = 0; i < ((IdList) this.remoteItems.value).size(); i++) {
        sList.add(((DownloadItem2) ((IdList)
            this.remoteItems.value).get(i)).getPackId());
      }
      BundleList.BundleListWidget.getSession(owner).getServices().bundles().store().fetchById(((Loader2) root).toValueFuture(nPacks),
          sList);
      // Fetching remote packs by ID needs both a remote-capable source and the FORMAL load type,
      // whereas in the else branch a remote source alone is enough. rPacks is left unfed when no
      // remote fetch starts.
      if (((CachingSource) BundleList.BundleListWidget.getSession(owner).getServices().bundles()).hasRemote() &&
          BundleList.BundleListWidget.getLoadType(owner) == BundleList.LoadType.FORMAL) {
        BundleList.BundleListWidget.getSession(owner).getServices().bundles().store().fetchRemoteById(((Loader2) root).toValueFuture(rPacks),
            sList);
      }
    } else {
      BundleList.BundleListWidget.getSession(owner).getServices().bundles().store().fetchAll(((Loader2) root).toValueFuture(nPacks));
      if (((CachingSource) BundleList.BundleListWidget.getSession(owner).getServices().bundles()).hasRemote()) {
        BundleList.BundleListWidget.getSession(owner).getServices().bundles().store().fetchAllRemote(((Loader2) root).toValueFuture(rPacks));
      }
    }
    // Attached after every fetch has been started on root, passing nPacks and rPacks as
    // DownloadCompleteTask's local and remote holders.
    root.attachCallDone(new DownloadCompleteTask(this, nPacks, rPacks));
  }

  public void handleError(Exception ex) {
    // Errors from the first load go straight to the widget.
    BundleList.BundleListWidget.forwardError(owner, ex);
  }
}
