package app.game.launch;

import app.audio2.Audio2;
import app.feature.trigger.Triggered;
import app.storage.DataSource;

public final class GameToast extends Audio2.GestureListener {
    public final DataSource request;

    public GameToast(Triggered v1, DataSource v2) {
        super(v1);
        this.request = v2;
    }

    public void onPress(float v1, float v2) {
    }

    public void onRelease() {
    }

    public void onScroll(float v1) {
    }

    /**
     * Drag is the only gesture that plays the sound. Press, release, scroll and tap do nothing.
     */
    public void onDrag(float v1, float v2) {
        GameLauncher.ConfigStore.getAudioManager().playAcoustic(this.request);
    }

    public void onTap() {
    }
}
