/*
 * Handles the Reject or Cancel dialog that BundleActionListener opens for its Reject item. Reject
 * builds a message from the bundle's name and the typed comment, shows a progress popup, and asks
 * the session to delete the item's rating, passing popup and message to RejectCallback. The
 * owner.owner chain reaches the BundleActionDialogImpl holding session and settings.
 */
package app.bundle.download.ui;

import app.phone.util.PhoneNumberFacade;
import app.ui.control.RadioGroup;
import app.ui.layouts.Dialogs;
import app.ui.menu2.MultilineTextField;

/**
 * Listener to provide seperate rejection message on click
 * 
 */
public class RejectionMessageListener implements RadioGroup.OnSelectionListener {
	/**
	 * Reference to resources
	 */
	public final BundleActionListener owner;
	
	/**
	 * Rejection message editor
	 */
	public final MultilineTextField bundle;
	
	/**
	 * Dialog handling
	 */
	public final RadioGroup dialog;

	/**
	 * Create listener
	 * 
	 * @param owner Resource reference
	 * @param bundle Message editor handle
	 * @param dialog Dialog handling
	 */
	public RejectionMessageListener(final BundleActionListener owner, final MultilineTextField bundle, final RadioGroup dialog) {
		this.owner = owner;
		this.bundle = bundle;
		this.dialog = dialog;
	}

	@Override
	public void onItemSelected(final int index) {
		if (index == 0) {
			final String message;
			final Dialogs.Progress progress;
			
			// For a bundle named Dunes, the text reads Your map "Dunes" has been rejected.; when
			// getText is non-null, a blank line, {LINE}Comment{/LINE}: and getValue are appended.
			message =
				new StringBuilder()
					.append(PhoneNumberFacade.format("YourMapXHasBeenRejectedETC[i18n]: Your map \"{0}\" has been rejected.", PhoneNumberFacade.normalize(BundleActionPresenter.BundleActionDialogImpl.getSettings(owner.owner).getName())))
					.append((bundle.getText() == null) ? "" : "\n\n{LINE}" + PhoneNumberFacade.normalize("Comment[i18n]: Comment") + "{/LINE}:\n" + bundle.getValue())
					.toString();
			
			progress = Dialogs.show(PhoneNumberFacade.normalize("rejecting[i18n]: rejecting") + "...");
			
			// The pack id and settings come from the same DownloadItem2 that the approve path
			// uses.
			BundleActionPresenter.BundleActionDialogImpl.getSession(owner.owner).deleteRating(new RejectCallback(this, progress, message), BundleActionPresenter.BundleActionDialogImpl.getSettings(owner.owner).getPackId(), BundleActionPresenter.BundleActionDialogImpl.getSettings(owner.owner).getSettings());
		}
		else {
			// Any index other than 0, including Cancel at 1, refreshes the dialog and leaves the
			// rating untouched.
			dialog.refresh();
		}
	}

	@Override
	public void onClick() {
		// Ignore listener event
	}
}
