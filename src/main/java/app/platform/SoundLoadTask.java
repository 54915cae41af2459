/*
 * Loads a sound straight from its source when the worker fires, with no temporary copy as in
 * SoundDecodeTask. A successful load reports full progress and is delivered wrapped with the sound
 * sink. Any failure, including a source that is not a WebFile, is logged and answered with the
 * silent sound. The engine's pending load is released after either outcome.
 */
package app.platform;

import app.render.task.Callback;
import app.render.task.DelayedWorker;
import app.feature.trigger.Triggered;
import app.storage.DataSource;
import app.logging.Logs;
import app.audio.sound.Sound2;
import app.backend.gdx.SoundWrapper;
import app.backend.gdx.WebFile;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;

/** 
 * A delayed worker that loads a sound from a file, falling back to silence on failure.
 */
public class SoundLoadTask extends DelayedWorker {
    
	public final PlatformApplication engine;
    public final DataSource file;
    public final Callback callback;
    public final Triggered soundSink;
    
    public SoundLoadTask(PlatformApplication engine, DataSource file, Callback callback, Triggered soundSink) {
    	this.engine = engine;
        this.file = file;
        this.callback = callback;
        this.soundSink = soundSink;
    }
    
	/** {@inheritDoc} */
    @Override
    public void onReady() {
		Sound ret = null;
		try {
			if(engine.getAppConfig().isDebug()) Logs.debug("Reading/FIX " + file);
			ret = Gdx.audio.newSound(((WebFile)file).getHandle());
			callback.onProgress(1.0f);
			callback.onSuccess(new SoundWrapper(soundSink, ret));
		} catch (Throwable t) {
			Logs.error("Error loading sound (using SILENT): " + file, t);
			System.gc();
			callback.onSuccess(Sound2.SILENT);
		}
		PlatformApplication.releasePendingLoad(engine);
    }
    
}
