/*
 * Runs after the sound bytes are written to a temporary file. It opens that file as LibGDX Music,
 * reports full progress and hands back a MusicHandle that owns the file. A load failure deletes
 * the file and delivers Music2.SILENCE as a success, and a write error goes to onError; every path
 * ends by releasing the app's pending load.
 */
package app.platform;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;

import app.backend.gdx.WebFile;
import app.logging.Logs;
import app.render.task.Action;
import app.storage.StorageFile;
import audio.music.background.Music2;

public class MusicLoadCallback extends Action.ThreadSafeAction {

	public final SoundDataCallback task;
	public final StorageFile request;

	public MusicLoadCallback(SoundDataCallback task, StorageFile request) {
		this.task = task;
		this.request = request;
	}

	@Override
	public void handleDone() {
		try {
			if (task.app.isVerbose()) Logs.debug("Reading/FIX " + request);
			// request must be a WebFile; any other StorageFile fails the cast and takes the
			// SILENCE path.
			WebFile libFileHandle = (WebFile)request;
			Music music = Gdx.audio.newMusic(libFileHandle.getHandle());
			task.callbackTarget.onProgress(1.0f);
			task.callbackTarget.onSuccess(new MusicHandle(this, music));
		} catch (Throwable t) {
			Logs.error("Error loading sound (using SILENT): " + task.file, t);
			try {
				request.delete();
			} catch (Exception e) {
				Logs.debug("Error deleting file \"" + request + "\".", e);
			}
			System.gc();
			task.callbackTarget.onSuccess(Music2.SILENCE);
		}
		PlatformApplication.releasePendingLoad(task.app);
	}

	@Override
	public void handleError(Exception e) {
		task.callbackTarget.onError(e);
		PlatformApplication.releasePendingLoad(task.app);
	}

}
