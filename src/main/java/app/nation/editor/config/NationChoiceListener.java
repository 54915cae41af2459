/*
 * When an item is chosen, saves the chosen file's parent folder as the edit-content location in
 * the app settings. It then hands that stored location to both target views, so each lists the
 * same place.
 */
package app.nation.editor.config;

import app.film.Picture;
import app.App;
import app.image.Bitmap;
import app.storage.StorageFile;
import app.ui.dialog2.SelectableView;

public class NationChoiceListener implements SelectableView.SelectionListener {

    public final ConfigureCoalitionDialog owner;
    public final SelectableView firstTarget;
    public final SelectableView secondTarget;

    public NationChoiceListener(ConfigureCoalitionDialog owner, SelectableView firstTarget, SelectableView secondTarget) {
        this.owner = owner;
        this.firstTarget = firstTarget;
        this.secondTarget = secondTarget;
    }

    @Override
    public void onSelect(Picture icon, Bitmap bmp, StorageFile file) {
        // The selection must supply a file, because its parent is read immediately.
        App.getInstance().getSettings().setStoreEditContent(file.getParent());
        firstTarget.setItems(App.getInstance().getSettings().getStoreEditContent());
        secondTarget.setItems(App.getInstance().getSettings().getStoreEditContent());
    }
}
