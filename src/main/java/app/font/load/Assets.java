package app.font.load;

import audio.music.background.Music2;

/**
 * The scenes' shared audio assets. LoadingView plays the ambient track while it shows; no
 * loading-scene track is loaded anywhere yet, so there is none and nothing plays.
 */
public final class Assets {
    public static final Assets INSTANCE = new Assets();

    public Music2 ambientSound;

    public static Assets get() {
        return INSTANCE;
    }

    public Music2 ambientSound() {
        return this.ambientSound;
    }
}
