package app.ui.schedule;

import app.game.launch.GameLauncher.ConfigStore;
import app.film.Picture;
import app.image.Bitmap;
import app.storage.StorageFile;
import app.ui.dialog2.SelectableView;

/**
 * A folder choice sets the session path to the folder's parent, updates the icon from the session
 * key, then reloads.
 */
public class EventSyncListener implements SelectableView.SelectionListener {
    public final TournamentEditor.EditorPanel panel;

    public EventSyncListener(TournamentEditor.EditorPanel panel) {this.panel = panel;}

    public void onSelect(Picture icon, Bitmap background, StorageFile folder) {
        // The path must be set before getKey, since the icon reads the updated session.
        ConfigStore.get().getSession().setPath(folder.getParent());
        TournamentEditor.EditorPanel.getIconChooser(panel).setIcon(
                ConfigStore.get().getSession().getKey());
        TournamentEditor.EditorPanel.getListener(panel).run();
    }
}
