/*
 * Finishes a sound load once its bytes are written: the file is opened as a libGDX sound and
 * handed over inside a SoundPlayback, which deletes the file on its last release. If opening
 * fails, the file is deleted and the silent sound is delivered, so the callback still gets
 * success. The engine's pending load is released after every outcome, write errors included.
 */
package app.platform;

import app.render.task.Action.ThreadSafeAction;
import app.storage.StorageFile;
import app.logging.Logs;
import app.audio.sound.Sound2;
import app.backend.gdx.WebFile;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;

public class SoundFileTask extends ThreadSafeAction {
	public final SoundDecodeTask owner;
	public final StorageFile file;
	
	public SoundFileTask(SoundDecodeTask owner, StorageFile file) {
		this.owner = owner;
		this.file = file;
	}
	
	@Override
	public void handleDone() {
		try {
			if(owner.engine.getAppConfig().isDebug()) Logs.debug("Reading/FIX " + file);
			// The cast needs the file to be a WebFile; a failed cast takes the silent path.
			Sound sound = Gdx.audio.newSound(((WebFile)this.file).getHandle());
			owner.callback.onProgress(1.0f);
			owner.callback.onSuccess(new SoundPlayback(this, sound));
		} catch (Throwable t) {
			Logs.error("Error loading sound (using SILENT): " + owner.file, t);
			try {
				file.delete();
			} catch (Exception ios) {
				Logs.debug("Error deleting file \"" + file + "\".", ios);
			}
			System.gc();
			owner.callback.onSuccess(Sound2.SILENT);
		}
		PlatformApplication.releasePendingLoad(owner.engine);
	}

	@Override
	public void handleError(Exception error) {
		owner.callback.onError(error);
		PlatformApplication.releasePendingLoad(owner.engine);
	}
}
