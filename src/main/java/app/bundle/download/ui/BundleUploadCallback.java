/*
 * Second step of the upload chain, after BundleParseCallback parses the bundle and loads its icon
 * bytes with this as handler. On success it collects the pack's id, version, description, level,
 * author, name, tag and gold and turns the icon bytes into a Picture. It then sends all of these
 * to the bundle service, with the raw bundle data and the parent's chosen pictures, and
 * OfferUploadCallback gets the result. On error it refreshes the progress popup owned by the
 * parent, logs and shows the error.
 */
package app.bundle.download.ui;

import app.bundle.download.PackId;
import app.pack.digest.Pack;
import app.bundle.download.ui.BundleUploadDialog.InspectPage;
import app.id.Level;
import app.version.SemanticVersion;
import app.film.Picture;
import app.logging.Logs;
import app.render.task.Callback;
import app.ui.layouts.Dialogs;
import app.ui.menu2.TextInput;
import app.account.status.User;

/**
 * Listener bundle uploader
 * 
 */
public class BundleUploadCallback extends Callback.Handler<byte[]> {
	/**
	 * Reference to resources
	 */
	public final BundleParseCallback parent;

	/**
	 * The bundle to upload
	 */
	public final Pack bundle;

	/**
	 * The bundle data
	 */
	public final byte[] data;

	/**
	 * Create callback
	 *
	 * @param parent Resource reference
	 * @param bundle The bundle to upload
	 * @param data The bundle data
	 */
	public BundleUploadCallback(final BundleParseCallback parent, final Pack bundle, final byte[] data) {
		super();
		this.parent = parent;
		this.bundle = bundle;
		this.data = data;
	}

	@Override
    public void onSuccess(final byte[] info) {
		final PackId id;
		final SemanticVersion version;
		final String description;
		final Level level;
		final User author;
		final String name;
		final String tag;
		final Picture icon;
		final int gold;

		id = bundle.getPackId();
		// The version is read through getSettings, typed here as SemanticVersion.
		version = bundle.getSettings();
		description = bundle.getDescription();
		level = bundle.getSize();
		author = bundle.getInfo().getAuthor();
		name = bundle.getMeta().getName();
		tag = bundle.getInfo().getTag();
		// When no icon bytes arrive, the icon is passed as null instead of being decoded.
		icon = ((info != null) ? Picture.fromBytes(info) : null);
		gold = bundle.getInfo().getGold();

		// Arguments go by position; data is the bundle bytes given to
		// BundleParseCallback.onSuccess, and pictures are those chosen in the picture dialog.
		InspectPage.getBundleStore(parent.owner).getServer().getBundleService().upload(new OfferUploadCallback(this), id, version, description, level, author, name, tag, icon, gold, null, null, data, parent.pictures);
	}
	
	@Override
    public void onError(final Exception error) {
		((TextInput)parent.progress).refresh();
		
		Logs.debug("Error loading pict.", error);
		Dialogs.showError(error);
	}
}
