package app.bundle.download.ui;

import app.ui.control.ButtonControl;
import app.ui.layouts.Dialogs;
import app.ui.menu2.TextInput;

/**
 * Listener for the bundle rejection call-back
 *
 */
public class RejectCallback extends app.render.task.Action.ThreadSafeAction {
	/**
	 * Reference to resources
	 */
	public final RejectionMessageListener owner;

	/**
	 * The progress popup
	 */
	public final Dialogs.Progress progress;

	/**
	 * The rejection message for the map's author
	 */
	public final String message;

	/**
	 * Create the callback
	 *
	 * @param owner Resource reference
	 * @param progress The progress popup
	 * @param message The rejection message
	 */
	public RejectCallback(final RejectionMessageListener owner, final Dialogs.Progress progress, final String message) {
		super();
		this.owner = owner;
		this.progress = progress;
		this.message = message;
	}

	@Override
	public void handleDone() {
		// Closes the progress popup, the message dialog and the action dialog once the bundle is
		// rejected.
		((TextInput)progress).refresh();
		owner.dialog.refresh();
		((ButtonControl)BundleActionPresenter.BundleActionDialogImpl.getDialog(owner.owner.owner)).refresh();
	}

	@Override
	public void handleError(final Exception error) {
		((TextInput)progress).refresh();

		Dialogs.showError(error);
	}
}
