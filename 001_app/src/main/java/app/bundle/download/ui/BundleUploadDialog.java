package app.bundle.download.ui;

import app.game.context.GameContext;
import app.pack.digest.PackDigest;
import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.Dialogs;
import app.ui.state.MessageType;

/**
 * The upload dialog of the bundle editor (UploadAction). Uploading a map for others to play needs
 * the "Modding" purchase, and the tree holds no product or permission lookup that could grant it,
 * so the upload is refused with the editor's "Modding ONLY" notice.
 */
public class BundleUploadDialog {

	public static void show(final GameContext context, final PackDigest<?> item) {
		Dialogs.show(MessageType.WARNING,
			PhoneNumberFacade.normalize("ModdingOnly[i18n]: Modding ONLY"),
			PhoneNumberFacade.normalize("ModdingOnlyETC[i18n]: You did not purchase modding support! You can use the editor without limitations. However, if you ever decide to upload the map and make it available for others to play, be aware that you will need to purchase \"Modding\" in order to do so."));
	}
}
