/*
 * Adapts a libGDX Sound to the Sound2.AbstractSound callbacks and tracks one looping instance
 * through soundId and the playing flag. startPlayback starts that loop once and afterwards only
 * retunes its volume and pitch. startLooping fires one-shot plays that are not tracked.
 * stopPlayback stops every instance and clears the flag.
 */
package app.backend.gdx;

import com.badlogic.gdx.audio.Sound;

import app.audio.sound.Sound2;
import app.feature.trigger.Triggered;
import app.logging.Logs;
import app.math.MathUtils;

/** Wrapping GDX sound stream. */
public final class SoundWrapper extends Sound2.AbstractSound {

    /** Whether the sound is being played. */
    public boolean playing = false;

    /** The actual sound stream. */
    public Sound sound;

    /** Audio ID. */
    public long soundId;

    /**
     * Creates instance an audio stream from loaded sound.
     *
     * @param playback The trigger.
     * @param track The sound instance.
     */
    public SoundWrapper(final Triggered playback,
                            final Sound track) {
        super(playback);
        this.sound = track;
    }

    @Override
    public void startPlayback(final float volume, final float speed) {
        if (this.playing) {
            try {
                // This uses the same 1.7 power curve as music, so a volume of 0.8 is applied as
                // about 0.68.
                this.sound.setVolume(this.soundId, MathUtils.pow(volume, 1.7f));
                this.sound.setPitch(this.soundId, speed);
            } catch (final Throwable t) {
                Logs.error("Error during audio operation.", t);
            }
        } else {
            try {
                // loop returns the instance id that later setVolume and setPitch calls need. The
                // trailing 0 is the pan, which centres the sound.
                this.soundId = this.sound.loop(MathUtils.pow(volume, 1.7f), speed, 0);
            } catch (final Throwable t) {
                Logs.error("Error during audio operation.", t);
            }
            this.playing = true;
        }
    }

    @Override
    public void startLooping(final float volume, final float speed) {
        // A volume of zero or below skips the play. Each call starts a new instance whose id is
        // discarded, so applyVolume never reaches it.
        if (volume > 0f) {
            try {
                this.sound.play(MathUtils.pow(volume, 1.7f), speed, 0);
            } catch (final Throwable t) {
                Logs.error("Error during audio operation.", t);
            }
        }
    }

    @Override
    public void stopPlayback() {
        try {
            // stop without an id halts all instances of this sound, including those started by
            // startLooping.
            this.sound.stop();
        } catch (final Throwable t) {
            Logs.error("Error during audio operation.", t);
        }
        this.playing = false;
    }

    @Override
    public void applyVolume(final float volume) {
        // Only the tracked instance is adjusted, and only once startPlayback has set playing.
        if (this.playing) {
            try {
                this.sound.setVolume(this.soundId, MathUtils.pow(volume, 1.7f));
            } catch (final Throwable t) {
                Logs.error("Error during audio operation.", t);
            }
        }
    }

    @Override
    public void onComplete() {
        try {
            this.sound.dispose();
        } catch (final Throwable t) {
            Logs.error("Error during audio operation.", t);
        }
        // The reference is cleared even when dispose threw.
        this.sound = null;
    }
}
