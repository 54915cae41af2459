/*
 * Completion callback for a task yielding a PackDigest of scenario snapshots. On success it closes
 * the progress dialog. On error it closes the dialog and then shows the exception in an error
 * dialog.
 */
package ai.runner.ui;

import app.brush.shape.Scenario;
import app.pack.digest.PackDigest;
import app.render.task.Callback;
import app.ui.layouts.Dialogs;

public class LoadCallback extends Callback.ThreadSafeCallback<PackDigest<Scenario.Snapshot>> {
	public final BundleMakerActions owner;

	public final Dialogs.Progress progress;

	public LoadCallback(BundleMakerActions owner, Dialogs.Progress progress) {
		this.owner    = owner;
		this.progress = progress;
	}

	@Override
	public void handleSuccess(PackDigest<Scenario.Snapshot> result) {
		progress.close();
	}

	@Override
	public void handleError(Exception util) {
		progress.close();
		Dialogs.showError(util);
	}
}
