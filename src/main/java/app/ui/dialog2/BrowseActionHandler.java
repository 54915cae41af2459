/*
 * Receives the outcome of the browse access request made by BrowsePermissionListener. On success
 * it opens the file selector for the peer's items and passes an ImageLoadCallback for the chosen
 * file; on failure it logs the error.
 */
package app.ui.dialog2;

import app.logging.Logs;
import app.render.task.Action;

public class BrowseActionHandler extends Action.ThreadSafeAction {

    public final BrowsePermissionListener owner;

    public BrowseActionHandler(BrowsePermissionListener owner) {
        this.owner = owner;
    }

    @Override
    public void handleDone() {
        // owner.owner is the SelectableViewPeer that started the request.
        FileSelectorDialog.addFileListener(new ImageLoadCallback(this),
                SelectableView.SelectableViewPeer.getItems(owner.owner),
                SelectableView.SelectableViewPeer.isInteractive(owner.owner));
    }

    @Override
    public void handleError(Exception error) {
        Logs.error("No permission to browse.", error);
    }
}
