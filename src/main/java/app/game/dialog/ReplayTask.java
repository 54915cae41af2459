/*
 * Delayed worker that, once ready, fades out the owner's background music and then restarts the
 * owner's sound manager on a music source built from the named asset. Each step is skipped when
 * its player is null.
 */
package app.game.dialog;

import app.nav.AppContext;
import app.render.task.DelayedWorker;
import audio.music.background.AcousticMusicSource;
import audio.music.background.BackgroundMusicPlayer;
import audio.music.background.MusicManager;

public class ReplayTask extends DelayedWorker {

    public final AbstractStatusScene owner;

    public final String resourceName;

    public ReplayTask(AbstractStatusScene owner, String resourceName) {
        this.owner = owner;
        this.resourceName = resourceName;

    }

    @Override
    public void onReady() {
        BackgroundMusicPlayer music = AbstractStatusScene.getMusic(owner);
        if (music != null) {
            music.fadeOut(true);
        }
        MusicManager sfx = AbstractStatusScene.getSound(owner);
        if (sfx != null) {
            sfx.stop();
            sfx.playSource(new AcousticMusicSource(AppContext.assets().load(resourceName)));
        }
    }
}
