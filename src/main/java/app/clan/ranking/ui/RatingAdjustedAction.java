package app.clan.ranking.ui;

import app.render.task.Action;
import app.ui.layouts.Dialogs;

/**
 * Outcome of a rating adjustment: the progress closes either way; success also closes the rating
 * dialog, failure shows the error and leaves the dialog open for another try.
 */
public class RatingAdjustedAction extends Action.ThreadSafeAction {
	public RatingAdjustedAction(AdjustTask task, Dialogs.ProgressDialog progress) {
		this.task = task;
		this.progress = progress;
	}

	@Override
	public void handleDone() {
		progress.close();
		RatingDialogTask.Dialog.getCloseListener(task.dialog).onDone();
	}

	@Override
	public void handleError(Exception error) {
		progress.close();
		Dialogs.showError(error);
	}

	public final AdjustTask task;
	public final Dialogs.ProgressDialog progress;
}
