/*
 * Silent Sound2: every method does nothing and getVolume reports 0. Sound2.SILENT holds one shared
 * instance of it.
 */
package app.audio.sound;

public final class NullSound implements Sound2 {
    @Override
    public void loop() {
    }

    @Override
    public void play() {
    }

    @Override
    public void release() {
    }

    @Override
    public float getVolume() {
        return 0;
    }

    @Override
    public void setVolume(float volume) {
    }

    @Override
    public void stop() {
    }

    @Override
    public void play(float volume) {
    }
}
