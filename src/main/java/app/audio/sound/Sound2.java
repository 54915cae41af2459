/*
 * Playback interface with a silent shared instance and an abstract base. AbstractSound keeps a
 * volume and a play count, and its final public methods route every call to five abstract hooks.
 * loop and startLoop end in startPlayback. play and playAt end in startLooping. stop ends in
 * stopPlayback, setVolume in applyVolume, and release in onComplete once the count reaches zero.
 */
package app.audio.sound;

import app.audio2.Audio2;
import app.feature.trigger.Triggered;

public interface Sound2 extends Audio2 {

    /**
     * Shared no-op instance for places that need a Sound2 but should stay silent.
     */
    Sound2 SILENT = new NullSound();

    void loop();

    @Override
    void play();

    void play(float volume);

    @Override
    void stop();

    abstract class AbstractSound implements Sound2 {

        public final Triggered backend;

        /**
         * Starts at 1, and play() and loop() pass it on. A direct write to this public field skips
         * the clamp and the applyVolume call done by setVolume.
         */
        public float volume = 1;

        public float pitch = 1;

        public int playCount = 1;

        public AbstractSound(Triggered triggered) {
            this.backend = triggered;
        }

        public final void startLoop(float volume) {
            startLoopAt(volume, 1);
        }

        public final void startLoopAt(float volume, float pitch) {
            startPlayback(volume, pitch);
        }

        public final void playAt(float volume, float pitch) {
            startLooping(volume, pitch);
        }

        @Override
        public final void release() {
            // With the count left at its initial 1, the first release fires onComplete; further
            // releases take it below zero without firing again.
            playCount -= 1;
            if (playCount == 0) {
                onComplete();
            }
        }

        @Override
        public final float getVolume() {
            return volume;
        }

        @Override
        public final void loop() {
            startLoop(volume);
        }

        @Override
        public final void play() {
            play(volume);
        }

        @Override
        public final void setVolume(float volume) {
            // Clamps to 0..1 before storing and applying, so 1.5 becomes 1 and -0.2 becomes 0. NaN
            // fails both tests and is stored as is.
            if (volume < 0) {
                volume = 0;
            } else if (volume > 1) {
                volume = 1;
            }

            this.volume = volume;
            applyVolume(volume);
        }

        @Override
        public final void stop() {
            stopPlayback();
        }

        @Override
        public final void play(float volume) {
            playAt(volume, 1);
        }

        public abstract void onComplete();

        public abstract void applyVolume(float volume);

        public abstract void startPlayback(float volume, float pitch);

        public abstract void stopPlayback();

        public abstract void startLooping(float volume, float pitch);
    }
}
