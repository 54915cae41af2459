/*
 * Receives the raw bytes of a sound and writes them to a storage file so the sound can be loaded
 * from disk. On success it picks an extension from the data's signature, gets a file from the
 * engine and starts an asynchronous write whose SoundFileTask finishes the load. On failure it
 * forwards the error and releases the engine's pending load.
 */
package app.platform;

import app.render.task.Callback;
import app.glyph.error.RuntimeWrapperException;
import app.feature.trigger.Triggered;
import app.storage.DataSource;
import app.storage.StorageFile;
import app.loader2.FileWriter;
import app.image.codec.ChunkSignature;
import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;

/** 
 * Callback receiving raw sound bytes; writes them to a temporary file and loads the sound from there.
 */
public class SoundDecodeTask extends Callback<byte[]> {
    
	public final PlatformApplication engine;
    public final Callback callback;
    public final Triggered soundSink;
    public final DataSource file;
    
    public SoundDecodeTask(PlatformApplication engine, Callback callback, Triggered soundSink, DataSource file) {
    	this.engine = engine;
        this.callback = callback;
        this.soundSink = soundSink;
        this.file = file;
    }
    
	/** {@inheritDoc} */
    @Override
    public void onSuccess(byte[] data) {
    	// On WebGL this throws before any write, so no file is made and the pending load is not
    	// released here.
    	if (Gdx.app.getType() == ApplicationType.WebGL) {
    		throw new RuntimeWrapperException("not supported yet for JavaScript: needs to be sent to server first!");
    	}
    	// Data that matches the chunk signature gets a wav extension; anything else gets mp3.
    	String extension = ChunkSignature.matchesSignature(data)? "wav": "mp3";
    	// This local hides the field: SoundFileTask receives the new file, while the field keeps
    	// the source that error logs name.
    	StorageFile file = engine.resolve(extension);
    	FileWriter.writeBytesAsync(
			new SoundFileTask(this, file),
			data,
			file
		);
    }
    
	/** {@inheritDoc} */
    @Override
    public void onError(final Exception error) {
        callback.onError(error);
    	// The release comes after the callback is told, in the same order as in SoundFileTask.
    	PlatformApplication.releasePendingLoad(this.engine);
    }
    
}
