/*
 * Handles a picture chosen in the room edit dialog. It stores the chosen file's parent folder as
 * the store view screen setting, reloads the icon list from that setting and then asks the edit
 * state's callback to update.
 */
package app.games.status;

import app.game.launch.GameLauncher.ConfigStore;
import app.film.Picture;
import app.image.Bitmap;
import app.storage.StorageFile;
import app.ui.dialog2.SelectableView;

public class SyncAction implements SelectableView.SelectionListener {
    public final RoomEditDialog.RoomEditState state;

    public SyncAction(RoomEditDialog.RoomEditState state) {
        this.state = state;
    }

    public void onSelect(Picture picture, Bitmap bitmap, StorageFile file) {
        ConfigStore.getInstance().getSettings().setStoreViewScreen(file.getParent());
        RoomEditDialog.RoomEditState.getIcon(this.state).setItems(ConfigStore.getInstance().getSettings().getStoreViewScreen());
        RoomEditDialog.RoomEditState.getCallback(this.state).update();
    }
}
