/*
 * Forwards a rating dialog's dismissal to the listener of the RatingLoadTask2 presenter that owns
 * the dialog.
 */
package app.clan.ranking.ui;

public class LoadFinishListener implements RatingDialogTask.DismissListener {
	public LoadFinishListener(RatingLoadTask2.Impl form) {
		this.impl = form;
	}
	
	/**
	 * The presenter listener is called without a null check, so it must be set before a dialog is
	 * dismissed.
	 */
	@Override
	public void onDismiss() {
		RatingLoadTask2.Impl.getListener(impl).onDone();
	}
	
	public final RatingLoadTask2.Impl impl;
}
