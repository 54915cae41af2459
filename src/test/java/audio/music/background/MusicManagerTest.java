package audio.music.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.nav.AppContext;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import game.platform.Frames;
import game.platform.Started;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MusicManagerTest {

    /** The device's players (libGDX's audio) the program opened, in order. */
    private final List<Tune> opened = new ArrayList<>();

    /** A device player that reports what the program does with it. */
    static final class Tune {
        boolean playing;
        boolean disposed;
        float volume = -1f;
    }

    // The running program, whose device audio hands out players that report to the test.
    @Before
    public void start() throws Exception {
        Started.start();
        Gdx.audio = (Audio) Proxy.newProxyInstance(Audio.class.getClassLoader(), new Class<?>[] {Audio.class}, (proxy, method, args) -> {
            if (!method.getName().equals("newMusic")) {
                throw new UnsupportedOperationException(method.getName());
            }
            Tune tune = new Tune();
            opened.add(tune);
            return Proxy.newProxyInstance(Music.class.getClassLoader(), new Class<?>[] {Music.class}, (player, call, values) -> {
                switch (call.getName()) {
                    case "play": tune.playing = true; return null;
                    case "pause": case "stop": tune.playing = false; return null;
                    case "dispose": tune.disposed = true; tune.playing = false; return null;
                    case "setVolume": tune.volume = (Float) values[0]; return null;
                    case "isPlaying": return tune.playing;
                    default: return call.getReturnType() == boolean.class ? false : call.getReturnType() == float.class ? 0f : null;
                }
            });
        });
    }

    /** The game screen's background clip, as its own source. */
    static MusicSource clip() {
        return new AcousticMusicSource(AppContext.assets().load("scn_play_music_bg.mp3"));
    }

    @Test
    public void stopEndsTheRunningTuneAndTheNextOnePlays() throws Exception {
        MusicManager manager = new MusicManager();
        manager.playSourceVolume(clip(), 0.5f);
        Frames.until(() -> !opened.isEmpty() && opened.get(0).playing);
        Tune first = opened.get(0);
        assertEquals("played at the asked volume, on the device's curve", Math.pow(0.5, 1.7), first.volume, 1e-3);
        // While nothing stops it, the check keeps the tune (it asks again every 250 ms).
        Frames.frames(60);
        assertTrue(first.playing);
        assertFalse(first.disposed);

        manager.stop();
        Frames.until(() -> first.disposed);

        // A tune started after the stop is not cancelled by it.
        Frames.frames(2);
        manager.playSource(clip());
        Frames.until(() -> opened.size() == 2 && opened.get(1).playing);
        Frames.frames(60);
        assertTrue(opened.get(1).playing);
        assertFalse(opened.get(1).disposed);
    }

    @Test
    public void aReleasedManagerPlaysNothing() throws Exception {
        MusicManager manager = new MusicManager();
        manager.release();
        manager.playSource(clip());
        Frames.frames(20);

        assertTrue(opened.isEmpty());
    }
}
