/*
 * Receives downloaded sound bytes, stores them in a temporary file named by their format, and lets
 * MusicLoadCallback load and deliver the music once the write finishes; errors go straight to the
 * caller's callback.
 */
package app.platform;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

import app.feature.trigger.Triggered;
import app.glyph.error.RuntimeWrapperException;
import app.image.codec.ChunkSignature;
import app.loader2.FileWriter;
import app.render.task.Callback;
import app.storage.DataSource;
import app.storage.StorageFile;
import audio.music.background.Music2;

/**
 * Writes received sound data to a temporary file and loads the music from there.
 */
public class SoundDataCallback extends Callback<byte[]> {

	public final PlatformApplication app;
	public final Callback<Music2> callbackTarget;
	public final Triggered handler;
	public final DataSource file;

	public SoundDataCallback(PlatformApplication app, Callback<Music2> callback, Triggered handler, DataSource file) {
		this.app = app;
		this.callbackTarget = callback;
		this.handler = handler;
		this.file = file;
	}

	@Override
	public void onSuccess(byte[] data) {
		if (Gdx.app.getType() == Application.ApplicationType.WebGL) {
			throw new RuntimeWrapperException("not supported yet for JavaScript: needs to be sent to server first!");
		} else {
			// Bytes that match ChunkSignature are stored as wav and anything else as mp3; the
			// extension is passed to app.resolve to choose the temporary file.
			String ext = ChunkSignature.matchesSignature(data) ? "wav" : "mp3";
			StorageFile tempFile = app.resolve(ext);
			FileWriter.writeBytesAsync(new MusicLoadCallback(this, tempFile), data, tempFile);
		}
	}

	@Override
	public void onError(Exception e) {
		callbackTarget.onError(e);
		// The pending load is released here because no MusicLoadCallback will run to release it.
		PlatformApplication.releasePendingLoad(app);
	}

}
