/*
 * Handles the choice made in the bundle inspect dialog, reading all state from the wrapped
 * InspectPage through its static accessors. Index 0 and index 2 each refresh the holding dialog,
 * cast to ButtonControl, and then report onAccept or onReject to the page's listener. Index 1 also
 * refreshes it, then checks the parsed bundle and either shows a message or schedules a
 * BundlePictureSelector on the page. Other indexes do nothing.
 */
package app.bundle.download.ui;

import app.bundle.download.ui.BundleUploadDialog.InspectPage;
import app.phone.util.PhoneNumberFacade;
import app.ui.control.ButtonControl;
import app.ui.control.RadioGroup;
import app.ui.layouts.Dialogs;

/**
 * Listener to process event when clicking upload image
 *
 */
public class AdminOptionsListener implements RadioGroup.OnSelectionListener {
	/**
	 * Reference to resources
	 */
	public final BundleUploadDialog.InspectPage adminHolder;

	/**
	 * Create listener
	 *
	 * @param adminHolder Resource reference
	 */
	public AdminOptionsListener(final InspectPage adminHolder) {
		this.adminHolder = adminHolder;
	}

	@Override
	public void onItemSelected(final int index) {
		if (index == 0) {
			((ButtonControl)InspectPage.getDialog(adminHolder)).refresh();

			InspectPage.getListener(adminHolder).onAccept();
		}
		else if (index == 1) {
			((ButtonControl)InspectPage.getDialog(adminHolder)).refresh();

			// Both the bundle ID and the author must be non-null before pictures can be picked; if
			// either is null, only the message is shown and no task is scheduled.
			if (InspectPage.getBundle(adminHolder).parse().getId() == null || InspectPage.getBundle(adminHolder).parse().getInfo().getAuthor() == null) {
				Dialogs.showMessage(PhoneNumberFacade.normalize("NoBundleIDSetETC[i18n]: The map does not contain a bundle ID. Please generate one first and insert the ID into bundle.config."));
			}
			else {
				// The selector gets this listener so it can reach adminHolder for skins, store
				// config and image source.
				InspectPage.runTask(adminHolder, new BundlePictureSelector(this));
			}
		}
		else if (index == 2) {
			((ButtonControl)InspectPage.getDialog(adminHolder)).refresh();

			InspectPage.getListener(adminHolder).onReject();
		}
	}

	@Override
	public void onClick() {
	}
}
