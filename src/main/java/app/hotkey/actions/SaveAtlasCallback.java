/*
 * Completion handler for an atlas save: on success or failure it logs the result, then queues the
 * stored worker through Civilization, so the follow-up runs either way.
 */
package app.hotkey.actions;

import app.logging.Logs;
import app.nav.Civilization;
import app.render.task.Action;
import app.render.task.Worker;
import app.storage.StorageFile;

public class SaveAtlasCallback extends Action {
	public final AssetLoadTask parent;
	public final StorageFile file;
	public final Worker callback;

	public SaveAtlasCallback(AssetLoadTask parent,StorageFile file,Worker callback) {
		this.parent = parent;
		this.file = file;
		this.callback = callback;
	}

	@Override
	public void onDone() {
		// Needs a non-null file here, since its path goes into the log; onError does not read it.
		Logs.info("Atlas saved to " + file.getPath());
		Civilization.getInstance().addWorker(callback);
	}

	@Override
	public void onError(Exception e) {
		Logs.error("Error saving atlas.",e);
		Civilization.getInstance().addWorker(callback);
	}
}
