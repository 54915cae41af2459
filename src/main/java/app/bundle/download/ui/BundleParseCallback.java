package app.bundle.download.ui;

import app.pack.digest.Pack;
import app.bundle.download.ui.BundleUploadDialog.InspectPage;
import app.film.Picture;
import app.logging.Logs;
import app.render.task.Callback;
import app.ui.layouts.Dialogs;
import app.ui.menu2.TextInput;

/**
 * Listener for bundle parser call-back
 *
 */
public class BundleParseCallback extends Callback.Handler<byte[]> {
	/**
	 * Reference to resources
	 */
	public final BundleUploadDialog.InspectPage owner;

	/**
	 * The progress popup
	 */
	public final Dialogs.Progress progress;

	/**
	 * Map pictures to upload with the bundle
	 */
	public final Picture[] pictures;

	/**
	 * Create callback
	 *
	 * @param owner Resource reference
	 * @param progress The progress popup
	 * @param pictures Map pictures to upload with the bundle
	 */
	public BundleParseCallback(final BundleUploadDialog.InspectPage owner, final Dialogs.Progress progress, final Picture[] pictures) {
		super();
		this.owner = owner;
		this.progress = progress;
		this.pictures = pictures;
	}
	
	@Override
	public void onSuccess(final byte[] data) {
		final Pack bundle;

		try {
			// The bundle is parsed again here, and any parse or icon error is caught below.
			bundle = InspectPage.getBundle(owner).parse();
			// The upload goes on only after the icon loads, and it carries the bundle data read
			// earlier.
			bundle.getMeta().getIcon().loadBytes(new BundleUploadCallback(this, bundle, data));
		}
		catch (final Exception thr) {
			((TextInput)progress).refresh();

			Logs.debug("Error parsing.", thr);
			Dialogs.showError(thr);
		}
	}
	
	@Override
	public void onError(final Exception error) {
		((TextInput)progress).refresh();
		
		// The bundle data could not be read, so nothing is uploaded.
		Logs.debug("Error loading.", error);
		Dialogs.showError(error);
	}
}
