/*
 * Delivers a loaded sound through the callback instead of returning it.
 */
package app.audio.sound;

import app.render.task.Callback;

public interface SoundHandler {

    void loadSound(Callback<Sound2> callback);
}
