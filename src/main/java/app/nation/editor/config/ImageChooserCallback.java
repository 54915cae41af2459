/*
 * Reacts to a picked picture. It stores the picture file's parent folder in the app settings and
 * reloads both choosers from that stored value. It then sets the slider from the cached bitmap.
 */
package app.nation.editor.config;

import app.App;
import app.film.Picture;
import app.image.Bitmap;
import app.image.ImageUtils;
import app.storage.StorageFile;
import app.ui.dialog2.SelectableView;
import app.ui.dialog2.ValueSlider;

public class ImageChooserCallback implements SelectableView.SelectionListener {
    public final NationEditDialog owner;
    public final SelectableView chooser;
    public final SelectableView targetChooser;
    public final ValueSlider saver;

    public ImageChooserCallback(NationEditDialog p_owner, SelectableView p_chooser, SelectableView p_targetChooser, ValueSlider p_saver) {
        this.owner = p_owner;
        this.chooser = p_chooser;
        this.targetChooser = p_targetChooser;
        this.saver = p_saver;
    }

    @Override
    public void onSelect(Picture p_raw, Bitmap p_cached, StorageFile p_pictureFile) {
        // The setting is written before the setItems calls, so both choosers read the folder that
        // was just picked.
        App.getInstance().getSettings().setStoreEditContentAsset(p_pictureFile.getParent());

        chooser.setItems(App.getInstance().getSettings().getStoreEditContentAsset());
        targetChooser.setItems(App.getInstance().getSettings().getStoreEditContentAsset());

        // The colour slider takes the cached bitmap's dominant colour, not the raw picture's.
        saver.setValue(ImageUtils.getDominantColor(p_cached));
    }
}
