package audio.music.background;

import app.feature.trigger.Triggered;
import app.nav.AppContext;
import app.render.task.Callback;
import app.storage.ByteStream;
import app.storage.DataSource;

/**
 * music source that loads an acoustic file through the audio system
 */
public final class AcousticMusicSource extends MusicSource.DefaultMusicSource implements DataSource {
	
	/** the given acoustic-file */
	public final DataSource acoustic;
	
	/**
	 * @param acoustic the acoustic file to load
	 */
	public AcousticMusicSource(final DataSource acoustic) {
		this.acoustic = acoustic;
	}
	
	@Override
	public void loadWith(final Callback<Music2> callback, final Triggered driver) {
		// Loading goes through the audio system with the wrapped file and the given driver; the
		// callback receives the result.
		AppContext.getGraphics().loadMusic(callback, acoustic, driver);
	}

	/**
	 * Reads are forwarded so this source can also be used wherever a DataSource is expected.
	 */
	@Override
	public ByteStream openAt(int position) {
		return acoustic.openAt(position);
	}

	@Override
	public ByteStream open() {
		return acoustic.open();
	}
	
	@Override
	public String toString() {
		return "Music Acoustic \"" + acoustic + "\"";
	}
}
