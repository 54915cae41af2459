package app.bundle.download.ui;

import app.ui.control.ButtonControl;
import app.ui.layouts.Dialogs;
import app.ui.menu2.TextInput;

/**
 * Listener for the bundle approval call-back
 *
 */
public class ApproveCallback extends app.render.task.Action.ThreadSafeAction {
	/**
	 * Reference to resources
	 */
	public final BundleActionListener owner;

	/**
	 * The progress popup
	 */
	public final Dialogs.Progress progress;

	/**
	 * Create the callback
	 *
	 * @param owner Resource reference
	 * @param progress The progress popup
	 */
	public ApproveCallback(final BundleActionListener owner, final Dialogs.Progress progress) {
		super();
		this.owner = owner;
		this.progress = progress;
	}

	@Override
	public void handleDone() {
		// Closes the progress popup and the action dialog once the bundle is approved.
		((TextInput)progress).refresh();
		((ButtonControl)BundleActionPresenter.BundleActionDialogImpl.getDialog(owner.owner)).refresh();
	}

	@Override
	public void handleError(final Exception error) {
		((TextInput)progress).refresh();

		Dialogs.showError(error);
	}
}
