package app.game.launch;

import app.audio.sound.Sound2;
import app.feature.trigger.Triggered;
import app.storage.DataSource;

public final class GameToast extends Sound2.AbstractSound {
    public final DataSource request;

    public GameToast(Triggered triggered, DataSource request) {
        super(triggered);
        this.request = request;
    }

    public void startPlayback(float volume, float pitch) {
    }

    public void stopPlayback() {
    }

    public void applyVolume(float volume) {
    }

    /**
     * Playing is the only call that reaches the audio manager. Loop, stop, volume and completion
     * do nothing.
     */
    public void startLooping(float volume, float pitch) {
        GameLauncher.ConfigStore.getAudioManager().playAcoustic(this.request);
    }

    public void onComplete() {
    }
}
