/*
 * Final step of the upload chain, run as a thread-safe action. Both outcomes first refresh the
 * progress popup held by BundleParseCallback, reached through owner.parent. Success then shows a
 * success message, and failure logs and shows the error.
 */
package app.bundle.download.ui;

import app.phone.util.PhoneNumberFacade;
import app.logging.Logs;
import app.ui.layouts.Dialogs;
import app.ui.menu2.TextInput;
import app.ui.state.MessageType;

/**
 * Listener for bundle upload call-back
 *
 */
public class OfferUploadCallback extends app.render.task.Action.ThreadSafeAction {
	/**
	 * Reference to resources
	 */
	public final BundleUploadCallback owner;

	/**
	 * Create the callback
	 *
	 * @param owner Resource reference
	 */
	public OfferUploadCallback(final BundleUploadCallback owner) {
		this.owner = owner;
	}

	@Override
	public void handleDone() {
		((TextInput)owner.parent.progress).refresh();
		// The success message is shown only after the popup has been refreshed.
		Dialogs.show(MessageType.SUCCESS,
			PhoneNumberFacade.normalize("UploadSuccessful[i18n]: Upload Successful"),
			PhoneNumberFacade.normalize("UploadSuccessfulInfoETC[i18n]: Thanks for uploading your map to our server. We will have a look and approve it as soon as possible."));
	}

	@Override
	public void handleError(final Exception error) {
		((TextInput)owner.parent.progress).refresh();

		Logs.debug("Error uploading.", error);
		Dialogs.showError(error);
	}
}
