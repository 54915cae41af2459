/*
 * Finishes a bundle load by closing the progress dialog. On success it replaces the panel's
 * current AppContext with one built from the loaded Scenario and its source file, then refreshes
 * the panel. On error it shows the exception.
 */
package ai.runner.ui;

import app.brush.shape.Scenario;
import app.render.task.Callback;
import app.scenario.editor.AppContext;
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
	public void handleSuccess(Scenario result) {
		progress.close();
		// owner.owner.owner reaches the object the NationEditorPanel accessors act on. An existing
		// context is released before it is overwritten, and the release is skipped when none is
		// set.
		if (NationEditorPanel.getNation(owner.owner.owner) != null) {
			NationEditorPanel.getNation(owner.owner.owner).release();
		}
		NationEditorPanel.setNation(owner.owner.owner, new AppContext(result, request));
		NationEditorPanel.refreshPanel(owner.owner.owner);
	}

	@Override
	public void handleError(Exception util) {
		progress.close();
		Dialogs.showError(util);
	}
}
