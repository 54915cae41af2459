/*
 * Passes the result of the fallback music load, success or error, to the caller's callback held in
 * the original MusicLoadCallback, so a second failure is reported and not retried.
 */
package app.game.map;

import app.render.task.Callback;
import audio.music.background.Music2;

public class FallbackLoadCallback extends Callback<Music2> {

    private final MusicLoadCallback loadCallback;

    public FallbackLoadCallback(MusicLoadCallback loadCallback)
    {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onSuccess(Music2 param)
    {
        loadCallback.callback.onSuccess(param);
    }

    @Override
    public void onError(Exception e)
    {
        loadCallback.callback.onError(e);
    }
}
