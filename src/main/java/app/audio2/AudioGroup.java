/*
 * Scales and mutes a set of audio sources together. Each wrapper adds itself to sources under lock
 * when it is built, and removes itself when its reference count reaches zero. A wrapper's
 * effective volume is its own volume times the group volume, or zero while muted, so
 * setGroupVolume and setMuted call notifySources to push the new factor to every registered
 * wrapper. The callback converters wrap loaded results the same way, and the shared silent
 * instances pass through unwrapped, outside the group.
 */
package app.audio2;

import audio.music.background.Music2;
import app.audio.sound.Sound2;
import app.glyph.error.GeneralError;
import app.logging.Logs;
import app.render.task.Callback;

import java.util.ArrayList;
import java.util.List;

public class AudioGroup
implements AudioMarker {
    /**
     * Read and changed only while holding lock in the code here.
     */
    public final List<AudioWrapper> sources = new ArrayList<>(4);
    public final Object lock = new Object();
    /**
     * Writing muted or volume directly skips notifySources; the setters are what rescale the
     * registered wrappers.
     */
    public boolean muted = false;
    public float volume = 1.0f;

    public static Object getLock(AudioGroup group) {
        return group.lock;
    }

    public static List getSources(AudioGroup group) {
        return group.sources;
    }

    public static boolean isMuted(AudioGroup group) {
        return group.muted;
    }

    public static float getVolume2(AudioGroup group) {
        return group.volume;
    }

    /**
     * SILENT comes back unwrapped, so it never joins sources or follows the group, and null gives
     * null. wrapSound and wrapMusic follow the same rule.
     */
    public Audio2 wrap(Audio2 audio) {
        if (audio != null) {
            return audio == Audio2.SILENT ? audio : new AudioWrapper(audio);
        }
        return null;
    }

    public Callback<Sound2> convertSoundCallback(Callback<Sound2> callback) {
        return new ConvertingCallback(this, callback);
    }

    public Sound2 wrapSound(Sound2 audio) {
        if (audio != null) {
            return audio == Sound2.SILENT ? audio : new SoundWrapper(audio);
        }
        return null;
    }

    public Callback<Music2> convertMusicCallback(Callback<Music2> callback) {
        return new AudioCallback(this, callback);
    }

    public Music2 wrapMusic(Music2 audio) {
        if (audio != null) {
            return audio == Music2.SILENCE ? audio : new MusicWrapper(audio);
        }
        return null;
    }

    /**
     * Held under lock so that wrappers built or released on other threads cannot change the list
     * mid-loop.
     */
    public final void notifySources() {
        synchronized (this.lock) {
            for (int i = 0; i < this.sources.size(); ++i) {
                AudioWrapper source = this.sources.get(i);
                if (source == null) continue;
                AudioWrapper.refresh(source);
            }
        }
    }

    /** Plays the music through this group, so the group's volume and mute apply; null plays nothing. */
    public void play(Music2 music) {
        // Reuses a registered wrapper around this same object, compared by identity, so repeated
        // plays don't register another wrapper. Otherwise wrapMusic builds one, which adds itself
        // to sources.
        Music2 wrapped = null;
        synchronized (this.lock) {
            for (int i = 0; i < this.sources.size(); ++i) {
                AudioWrapper source = this.sources.get(i);
                if (source instanceof MusicWrapper && source.getAudio() == music) {
                    wrapped = (Music2) source;
                    break;
                }
            }
        }
        if (wrapped == null) {
            wrapped = this.wrapMusic(music);
        }
        // This is null only for null music. Music2.SILENCE comes back unwrapped and plays
        // directly, and the play call runs after the lock is released.
        if (wrapped != null) {
            wrapped.play();
        }
    }

    /** Stops every source of the group. */
    public void stop() {
        synchronized (this.lock) {
            for (int i = 0; i < this.sources.size(); ++i) {
                AudioWrapper source = this.sources.get(i);
                if (source != null) source.stop();
            }
        }
    }

    /** Fades out (or, without fade, stops) the group's music, then tells done. */
    public void fadeOut(app.render.task.Action done, boolean fade) {
        synchronized (this.lock) {
            for (int i = 0; i < this.sources.size(); ++i) {
                AudioWrapper source = this.sources.get(i);
                // Only music wrappers fade. done is called after the loop, once every fadeOut call
                // has returned.
                if (source instanceof Music2) ((Music2) source).fadeOut(fade);
            }
        }
        done.onDone();
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
        this.notifySources();
    }

    public float getGroupVolume() {
        return this.volume;
    }

    /**
     * Clamps to 0..1 first, so 1.5 becomes 1.0 and -0.2 becomes 0.0.
     */
    public void setGroupVolume(float volume) {
        if (volume < 0.0f) {
            volume = 0.0f;
        } else if (volume > 1.0f) {
            volume = 1.0f;
        }
        this.volume = volume;
        this.notifySources();
    }
    /**
     * Its calls forward to the wrapped Music2 until release clears it. After that they do nothing,
     * and isPlaying and isRunning return false.
     */
    protected class MusicWrapper
    extends AudioWrapper
    implements Music2 {
        public MusicWrapper(Music2 audio) {
            // Null becomes Music2.SILENCE, so the casts back to Music2 hold.
            super(audio == null ? Music2.SILENCE : audio);
        }

        @Override
        public void fadeOut(boolean loop) {
            Audio2 audio = this.getAudio();
            if (audio != null) {
                ((Music2)audio).fadeOut(loop);
            }
        }

        @Override
        public boolean isPlaying() {
            Audio2 audio = this.getAudio();
            return audio != null ? ((Music2)audio).isPlaying() : false;
        }

        @Override
        public boolean isRunning() {
            Audio2 audio = this.getAudio();
            return audio != null ? ((Music2)audio).isRunning() : false;
        }

        @Override
        public void loop() {
            Audio2 audio = this.getAudio();
            if (audio != null) {
                ((Music2)audio).loop();
            }
        }
    }
    protected class SoundWrapper
    extends AudioWrapper
    implements Sound2 {
        public SoundWrapper(Sound2 source) {
            super(source == null ? Sound2.SILENT : source);
        }

        @Override
        public void loop() {
            Audio2 source = this.getAudio();
            if (source != null) {
                ((Sound2)source).loop();
            }
        }

        @Override
        public void play(float volume) {
            // Passes the request times this wrapper's volume times the group factor. For example,
            // 0.8 with a wrapper volume of 0.5 and a group volume of 0.5 plays at 0.2, and it
            // plays at 0 while muted.
            Audio2 source = this.getAudio();
            if (source != null) {
                ((Sound2)source).play(AudioWrapper.volumeOf(this) * volume * (AudioGroup.isMuted(AudioGroup.this) ? 0.0f : AudioGroup.getVolume2(AudioGroup.this)));
            }
        }
    }
    /**
     * Keeps its own unscaled volume, which getVolume returns, and writes the scaled value to the
     * wrapped audio. After the final release, audio is null and every call is skipped.
     */
    protected class AudioWrapper
    implements Audio2 {
        // The wrapped audio is released once this count drops to zero.
        public int refCount = 1;
        public Audio2 audio;
        public float volume;

        public AudioWrapper(Audio2 audio) {
            // Null falls back to Audio2.SILENT after a debug log.
            if (audio != null) {
                this.audio = audio;
            } else {
                Logs.debug("Audio data was not provided (using Audio.SILENT).", new GeneralError("Audio was 'null'."));
                this.audio = Audio2.SILENT;
            }
            // Takes the audio's own volume, then applyVolume overwrites the audio with the scaled
            // one. An audio at 0.8 in a group at 0.5 is set to 0.4, while getVolume still gives
            // 0.8.
            this.volume = this.audio.getVolume();
            this.applyVolume();
            synchronized (AudioGroup.getLock(AudioGroup.this)) {
                AudioGroup.getSources(AudioGroup.this).add(this);
            }
        }

        public static void refresh(AudioWrapper wrapper) {
            wrapper.applyVolume();
        }

        public static float volumeOf(AudioWrapper wrapper) {
            return wrapper.volume;
        }

        @Override
        public final void release() {
            --this.refCount;
            if (this.refCount == 0) {
                this.audio.release();
                this.audio = null;
                synchronized (AudioGroup.getLock(AudioGroup.this)) {
                    AudioGroup.getSources(AudioGroup.this).remove(this);
                }
            }
        }

        @Override
        public final float getVolume() {
            return this.volume;
        }

        @Override
        public void play() {
            if (this.audio != null) {
                this.audio.play();
            }
        }

        @Override
        public final void setVolume(float volume) {
            this.volume = volume;
            this.applyVolume();
        }

        @Override
        public void stop() {
            if (this.audio != null) {
                this.audio.stop();
            }
        }

        public final Audio2 getAudio() {
            return this.audio;
        }

        /**
         * Skipped after release. The factor is zero while muted, whatever the group volume.
         */
        public final void applyVolume() {
            if (this.audio != null) {
                this.audio.setVolume(this.volume * (AudioGroup.isMuted(AudioGroup.this) ? 0.0f : AudioGroup.getVolume2(AudioGroup.this)));
            }
        }
    }

}
