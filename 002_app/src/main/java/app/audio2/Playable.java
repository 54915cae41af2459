package app.audio2;

import app.refcount.RefCounted;

/**
 * Implementations also carry RefCounted's release().
 */
public interface Playable extends RefCounted {
    void play();

    void stop();
}
