package app.game.launch;

import app.audio.sound.Sound2;
import app.feature.trigger.Triggered;
import app.storage.DataSource;

public final class GameToast extends Sound2.AbstractSound {
    public final DataSource request;

    public GameToast(Triggered v1, DataSource v2) {
        super(v1);
        this.request = v2;
    }

    public void startPlayback(float v1, float v2) {
    }

    public void stopPlayback() {
    }

    public void applyVolume(float v1) {
    }

    /**
     * Playing is the only call that reaches the audio manager. Loop, stop, volume and completion
     * do nothing.
     */
    public void startLooping(float v1, float v2) {
        GameLauncher.ConfigStore.getAudioManager().playAcoustic(this.request);
    }

    public void onComplete() {
    }
}
