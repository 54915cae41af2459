/*
 * Worker that loads music directly from a DataSource, with no temporary file, and reports it
 * through the callback as a MusicWrapper tied to the listener. Any Throwable, including one thrown
 * by the callback itself, leads to Music2.SILENCE being delivered as a success, and the pending
 * load is released on both paths.
 */
package app.platform;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;

import app.backend.gdx.MusicWrapper;
import app.backend.gdx.WebFile;
import app.feature.trigger.Triggered;
import app.logging.Logs;
import app.render.task.Callback;
import app.render.task.DelayedWorker;
import app.storage.DataSource;
import audio.music.background.Music2;

public class MusicLoadTask extends DelayedWorker {

	public final PlatformApplication app;
	public final DataSource file;
	public final Callback<Music2> callback;
	public final Triggered listener;

	public MusicLoadTask(PlatformApplication app, DataSource file, Callback<Music2> callback, Triggered listener) {
		this.app = app;
		this.file = file;
		this.callback = callback;
		this.listener = listener;
	}

	@Override
	public void onReady() {
		Music music = null;
		try {
			if (app.isVerbose()) Logs.debug("Reading/FIX " + file);
			WebFile libFileHandle = (WebFile)file;
			music = Gdx.audio.newMusic(libFileHandle.getHandle());
			callback.onProgress(1.0f);
			callback.onSuccess(new MusicWrapper(listener, music));
		} catch (Throwable t) {
			Logs.error("Error loading sound (using SILENT): " + file, t);
			System.gc();
			// music is non-null only when the Music was created and a later step threw, so only
			// then is that Music stopped and disposed before SILENCE replaces it.
			if (music != null) {
				try {
					music.stop();
					music.dispose();
				} catch (Exception e) {
					// cleanup failures are ignored
				}
			}
			callback.onSuccess(Music2.SILENCE);
		}
		PlatformApplication.releasePendingLoad(app);
	}

}
