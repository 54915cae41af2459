/*
 * Does what ImageChooserCallback does, without the slider: on a pick, it stores the picture file's
 * parent folder in the app settings and reloads both choosers from that setting.
 */
package app.nation.editor.config;

import app.App;
import app.film.Picture;
import app.image.Bitmap;
import app.storage.StorageFile;
import app.ui.dialog2.SelectableView;

public class ImageSaveCallback implements SelectableView.SelectionListener {
    public final NationEditDialog owner;
    public final SelectableView chooser;
    public final SelectableView targetChooser;

    public ImageSaveCallback(NationEditDialog p_owner, SelectableView p_chooser, SelectableView p_targetChooser) {
        this.owner = p_owner;
        this.chooser = p_chooser;
        this.targetChooser = p_targetChooser;
    }

    @Override
    public void onSelect(Picture p_raw, Bitmap p_cached, StorageFile p_pictureFile) {
        // The setting is written first so that the two setItems calls after it read the new
        // folder.
        App.getInstance().getSettings().setStoreEditContentAsset(p_pictureFile.getParent());

        chooser.setItems(App.getInstance().getSettings().getStoreEditContentAsset());
        targetChooser.setItems(App.getInstance().getSettings().getStoreEditContentAsset());
    }
}
