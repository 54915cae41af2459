package app.audio2;

public interface Audio2
extends Playable {
    /**
     * A shared no-op instance. The wrappers return it as is instead of wrapping it.
     */
    public static final Audio2 SILENT = new SilentAudio();

    /**
     * The name that skins without sounds hand out the same no-op instance by.
     */
    public static final Audio2 DEFAULT = SILENT;

    public float getVolume();

    public void setVolume(float volume);
}
