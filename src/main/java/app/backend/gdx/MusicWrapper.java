/*
 * Adapts a libGDX Music stream to the Music2.BaseMusic callbacks: volume change, single or looping
 * play, running check, fade and release each map to one or two calls on the wrapped stream. Every
 * stream call sits in a try block, so any Throwable is logged rather than thrown, and checkRunning
 * reports false when its call fails.
 */
package app.backend.gdx;

import com.badlogic.gdx.audio.Music;

import audio.music.background.Music2;
import app.feature.trigger.Triggered;
import app.logging.Logs;
import app.math.MathUtils;

/**
 * Wrapping GDX music streams.
 */
public final class MusicWrapper extends Music2.BaseMusic {

    /** The wrapped music stream. */
    public Music music;

    /**
     * Creates one play instance of loaded music.
     *
     * @param playback The trigger.
     * @param track The track instance.
     */
    public MusicWrapper(final Triggered playback,
                           final Music track) {
        super(playback);
        this.music = track;
    }

    /** {@inheritDoc} */
    @Override
    public void onVolumeChange(final float volume) {
        try {
            // Volume is raised to the power 1.7 before it is applied, so 0.5 becomes about 0.31
            // while 0 and 1 stay unchanged.
            this.music.setVolume(MathUtils.pow(volume, 1.7f));
        } catch (final Throwable t) {
            Logs.error("Error during audio operation.", t);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void onLoop() {
        try {
            // Looping is set before play. onPlay resets it to false, so a stream that went through
            // onLoop plays once on its next onPlay.
            this.music.setLooping(true);
            this.music.play();
        } catch (final Throwable t) {
            Logs.error("Error during audio operation.", t);
        }
    }

    /** {@inheritDoc} */
    @Override
    public boolean checkRunning() {
        try {
            return this.music.isPlaying();
        } catch (final Throwable t) {
            Logs.error("Error during audio operation.", t);
            return false;
        }
    }

    /** {@inheritDoc} */
    @Override
    public void onPlay() {
        try {
            this.music.setLooping(false);
            this.music.play();
        } catch (final Throwable t) {
            Logs.error("Error during audio operation.", t);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void onRelease() {
        try {
            this.music.dispose();
        } catch (final Throwable t) {
            Logs.error("Error during audio operation.", t);
        }
        // The reference is cleared even when dispose threw, so this wrapper no longer reaches the
        // stream afterwards.
        this.music = null;
    }

    /** {@inheritDoc} */
    @Override
    public void onFade(final boolean pause) {
        // pause keeps the playback position, while stop in libGDX rewinds the stream to its start.
        if (pause) {
            try {
                this.music.pause();
            } catch (final Throwable t) {
                Logs.error("Error during audio operation.", t);
            }
        } else {
            try {
                this.music.stop();
            } catch (final Throwable t) {
                Logs.error("Error during audio operation.", t);
            }
        }
    }
}
