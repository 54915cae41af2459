package ai.runner.ui;

import app.brush.shape.Scenario;
import app.game.scenario.LoadedScenario;
import app.render.task.Callback;
import app.storage.StorageFile;
import app.ui.layouts.Dialogs;

public class LoadGameCallback extends Callback.ThreadSafeCallback<Scenario> {
	public final LoadGameHandler        owner;
	public final Dialogs.Progress progress;
	public final StorageFile            request;

	public LoadGameCallback(LoadGameHandler owner, Dialogs.Progress ph, StorageFile request) {
		this.owner    = owner;
		this.progress = ph;
		this.request  = request;
	}

	@Override
	public void onSuccess(Scenario result) {
		// The progress dialog is closed first so it never stays open on success.
		progress.close();
		// Releases any previous mode before opening the editor on the loaded scenario and file.
		if (BundleMaker.modeOf(owner.owner.owner) != null) {
			BundleMaker.modeOf(owner.owner.owner).release();
		}
		BundleMaker.openEditor(owner.owner.owner, new LoadedScenario(result, request));
		BundleMaker.refreshPanels(owner.owner.owner);
	}

	@Override
	public void handleError(Exception util) {
		// On failure the dialog is closed and the error is shown; the editor is left unchanged.
		progress.close();
		Dialogs.showError(util);
	}
}
