/*
 * Wraps a caller's callback for loading a melody: success goes straight through, while an error is
 * logged and starts a second load of a fixed background track.
 */
package app.game.map;

import app.logging.Logs;
import app.nav.AppContext;
import app.render.task.Callback;
import audio.music.background.Music2;

public class MusicLoadCallback extends Callback<Music2> {

    final Track.Melody music;
    final Callback callback;

    public MusicLoadCallback(Track.Melody music, Callback callback)
    {
        this.music = music;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Music2 param)
    {
        callback.onSuccess(param);
    }

    @Override
    public void onError(Exception e)
    {
        Logs.debug("Cannot obtain requested melody, using fallback instead.", e);

        // The fallback result goes through FallbackLoadCallback, whose error path calls the
        // caller's callback directly instead of coming back into this method.
        AppContext.getMusicSource()
                .loadWith(new FallbackLoadCallback(this),
                        AppContext.getTriggers().triggered("scn_play_music_bg.mp3"));
    }
}
