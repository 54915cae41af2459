package app.audio2;

import app.refcount.Releasable;

/**
 * Implementations also carry Releasable's release().
 */
public interface Playable extends Releasable {
    void play();

    void stop();
}
