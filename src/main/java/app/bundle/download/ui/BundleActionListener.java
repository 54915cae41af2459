/*
 * Responds to the four items of the dialog built by BundleActionDialogImpl: Inspect, Approve,
 * Reject and Delete, in that order. Inspect and Delete refresh the holding dialog and forward to
 * the owner's DialogCallback, as onAccept and onReject. Approve shows a progress popup and asks
 * the owner's PackManager session to update the item's rating with state ENABLED_ACTIVE, passing
 * ApproveCallback. Reject opens a second dialog to collect a message, which
 * RejectionMessageListener handles.
 */
package app.bundle.download.ui;

import app.bundle.download.DownloadItem2;
import app.phone.util.PhoneNumberFacade;
import app.ui.control.ButtonControl;
import app.ui.control.RadioGroup;
import app.ui.layouts.Dialogs;
import app.ui.menu2.MultilineTextField;
import app.ui.container.ContainerView;
import app.ui.layouts.LayoutFactory;

/**
 * Listener to process uploaded item approval and rejection
 * 
 */
public class BundleActionListener implements RadioGroup.OnSelectionListener {
	/**
	 * Reference to resources
	 */
	public final BundleActionPresenter.BundleActionDialogImpl owner;

	/**
	 * Create listener
	 * 
	 * @param owner Resource reference
	 */
	public BundleActionListener(final BundleActionPresenter.BundleActionDialogImpl owner) {
		this.owner = owner;
	}

	@Override
	public void onItemSelected(final int index) {
		if (index == 0) {
			((ButtonControl)BundleActionPresenter.BundleActionDialogImpl.getDialog(owner)).refresh();
			
			BundleActionPresenter.BundleActionDialogImpl.getCallback(owner).onAccept();
		}
		else if (index == 1) {
			final Dialogs.Progress progress;

			// The popup and this listener are handed to ApproveCallback, which receives the
			// outcome of the rating update.
			progress = Dialogs.show(PhoneNumberFacade.normalize("approving[i18n]: approving") + "...");
			
			// The pack id and settings both come from the DownloadItem2 stored on the owner
			// through setSettings.
			BundleActionPresenter.BundleActionDialogImpl.getSession(owner).updateRating(new ApproveCallback(this, progress), BundleActionPresenter.BundleActionDialogImpl.getSettings(owner).getPackId(), BundleActionPresenter.BundleActionDialogImpl.getSettings(owner).getSettings(), DownloadItem2.State.ENABLED_ACTIVE);
		}
		else if (index == 2) {
			final MultilineTextField bundle;
			final RadioGroup dialog;
			
			// The field starts empty, and its contents become the optional comment in the
			// rejection message.
			bundle = new MultilineTextField(owner.getContext().createTableLayout(), "");
			bundle.setPlaceholderText(PhoneNumberFacade.normalize("EnterRejectionMessageETC[i18n]: Enter rejection message..."));
			dialog = new RadioGroup(owner.getContext().createRouteNode());
			dialog.setLabel(PhoneNumberFacade.normalize("RejectionMessage[i18n]: Rejection Message"));
			dialog.setContent(LayoutFactory.createOffsetBox(bundle, 400, 200));
			// Reject is item 0 and Cancel is item 1, and RejectionMessageListener only acts on
			// index 0, so this order must stay in step with it.
			dialog.setItems(new CharSequence[]{
				PhoneNumberFacade.normalize("Reject[i18n]: Reject"),
				PhoneNumberFacade.normalize("Cancel[i18n]: Cancel")});
			// The listener gets the field to read the comment and the dialog to refresh it on
			// cancel.
			dialog.setClickListener(new RejectionMessageListener(this, bundle, dialog));
			
			((ContainerView)LayoutFactory.getCachedPanel()).attach(dialog);
		}
		else if (index == 3) {
			((ButtonControl)BundleActionPresenter.BundleActionDialogImpl.getDialog(owner)).refresh();
			
			// Delete reports onReject to the callback, the same path that Inspect takes with
			// onAccept.
			BundleActionPresenter.BundleActionDialogImpl.getCallback(owner).onReject();
		}
	}

	@Override
	public void onClick() {
	}
}
