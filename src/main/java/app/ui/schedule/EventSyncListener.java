package app.ui.schedule;

import app.game.launch.GameLauncher.ConfigStore;
import app.film.Picture;
import app.image.Bitmap;
import app.storage.StorageFile;
import app.ui.dialog2.SelectableView;

/**
 * A folder choice stores the folder's parent as the edit content folder, points the icon chooser
 * at it, then reloads.
 */
public class EventSyncListener implements SelectableView.SelectionListener {
    public final TournamentEditor.EditorPanel panel;

    public EventSyncListener(TournamentEditor.EditorPanel panel) {this.panel = panel;}

    public void onSelect(Picture icon, Bitmap background, StorageFile folder) {
        // The folder must be stored before the chooser reads it back.
        ConfigStore.get().getSettings().setStoreEditContentAsset(folder.getParent());
        TournamentEditor.EditorPanel.getIconChooser(panel).setItems(
                ConfigStore.get().getSettings().getStoreEditContentAsset());
        TournamentEditor.EditorPanel.getListener(panel).run();
    }
}
