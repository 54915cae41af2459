/*
 * Reacts to a change in the image view by asking the app context for storage access before
 * browsing; the result of that request goes to a BrowseActionHandler built around this listener.
 */
package app.ui.dialog2;

import app.nav.AppContext;
import app.storage.StorageFile;

public class BrowsePermissionListener implements ImageView.ImageViewListener {

    public final SelectableView.SelectableViewPeer owner;

    public BrowsePermissionListener(SelectableView.SelectableViewPeer owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged() {
        StorageFile.StorageType type = SelectableView.SelectableViewPeer.getItems(owner).getType();
        // Items without a storage type fall back to the home store, so an access request is always
        // made.
        if(type == null) {
            type = StorageFile.StorageType.STORE_HOME;
        }
        AppContext.getInstance().requestAccess(type, new BrowseActionHandler(this));
    }
}
