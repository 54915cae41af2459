package app.bundle.download.ui;

import app.film.Picture;
import app.image.Bitmap;
import app.storage.StorageFile;
import app.ui.dialog2.SelectableView;

/**
 * Listener shared by the picture slots of BundlePictureSelector: after a pick, every slot browses
 * the folder of the picked image.
 */
public class ImageUploadCallback implements SelectableView.SelectionListener {
	/**
	 * Reference to resources
	 */
	public final BundlePictureSelector owner;

	/**
	 * All picture slots
	 */
	public final SelectableView[] pictureViews;

	public ImageUploadCallback(final BundlePictureSelector owner, final SelectableView[] pictureViews) {
		this.owner = owner;
		this.pictureViews = pictureViews;
	}

	@Override
	public void onSelect(final Picture picture, final Bitmap bitmap, final StorageFile storageFile) {
		for (final SelectableView view : pictureViews) {
			view.setItems(storageFile.getParent());
		}
	}
}
