package app.audio.sound;

import app.render.task.Callback;

public interface SoundHandler {

    void load(Callback<Sound2> callback);
}
