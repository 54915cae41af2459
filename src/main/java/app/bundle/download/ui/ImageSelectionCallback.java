package app.bundle.download.ui;

import app.bundle.download.ui.BundleUploadDialog.InspectPage;
import app.film.Picture;
import app.phone.util.PhoneNumberFacade;
import app.ui.control.RadioGroup;
import app.ui.dialog2.SelectableView;
import app.ui.layouts.Dialogs;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons of BundlePictureSelector's dialog: 0 uploads the bundle with the picked pictures,
 * 1 cancels.
 */
public class ImageSelectionCallback implements RadioGroup.OnSelectionListener {
	/**
	 * Reference to resources
	 */
	public final BundlePictureSelector owner;

	/**
	 * All picture slots
	 */
	public final SelectableView[] pictureViews;

	/**
	 * The picture dialog
	 */
	public final RadioGroup dialog;

	public ImageSelectionCallback(final BundlePictureSelector owner, final SelectableView[] pictureViews, final RadioGroup dialog) {
		this.owner = owner;
		this.pictureViews = pictureViews;
		this.dialog = dialog;
	}

	@Override
	public void onItemSelected(final int index) {
		if (index == 0) {
			final List<Picture> pictures = new ArrayList<>();
			for (final SelectableView view : pictureViews) {
				if (view.getBounds() != null) {
					pictures.add(view.getBounds());
				}
			}
			dialog.close();

			final Dialogs.Progress progress = Dialogs.show(PhoneNumberFacade.normalize("uploading[i18n]: uploading") + "...");
			InspectPage.getBundle(owner.owner.adminHolder).loadData(
				new BundleParseCallback(owner.owner.adminHolder, progress, pictures.toArray(new Picture[0])));
		}
		else {
			dialog.close();
		}
	}

	@Override
	public void onClick() {
	}
}
