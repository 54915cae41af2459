package audio.music.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.audio2.AudioGroup;
import app.nav.AppContext;
import app.render.task.Callback;
import app.render.task.Worker;
import app.feature.trigger.Triggered;
import app.workspace.Workspace;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class MusicManagerTest {

    private final AudioGroup background = new AudioGroup();
    private final AudioGroup foreground = new AudioGroup();
    private final List<Worker> scheduled = new ArrayList<>();
    private long clock = 1000L;

    // The host keeps the clock, hands out the two audio groups and collects the scheduled checks.
    @Before
    public void installHost() {
        AppContext.install((Workspace) Proxy.newProxyInstance(Workspace.class.getClassLoader(),
                new Class<?>[] {Workspace.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "currentTimeMillis": return clock;
                        case "getFxVolumeBg": return background;
                        case "getFxVolumeFg": return foreground;
                        case "addWorker":
                        case "schedule": scheduled.add((Worker) args[0]); return null;
                        default: throw new UnsupportedOperationException(method.getName());
                    }
                }));
    }

    @After
    public void removeHost() {
        AppContext.setGame(null);
    }

    /** A tune that reports what the manager does with it. */
    static final class Tune extends Music2.BaseMusic {
        boolean running;
        boolean released;
        float playedAt = -1f;

        Tune() {
            super(null);
        }

        @Override public boolean checkRunning() { return running; }
        @Override public void onFade(boolean fadeAudio) { running = false; }
        @Override public void onLoop() { running = true; }
        @Override public void onRelease() { released = true; running = false; }
        @Override public void onPlay() { running = true; playedAt = getVolume(); }
        @Override public void onVolumeChange(float vol) { }
    }

    static MusicSource sourceOf(Tune tune) {
        return new MusicSource() {
            @Override public void load(Callback<Music2> callback) { callback.onSuccess(tune); }
            @Override public void loadWith(Callback<Music2> callback, Triggered driver) { load(callback); }
        };
    }

    @Test
    public void stopEndsTheRunningTuneAndTheNextOnePlays() {
        MusicManager manager = new MusicManager();
        Tune first = new Tune();
        manager.playSourceVolume(sourceOf(first), 0.5f);

        assertTrue(first.running);
        assertEquals(0.5f, first.playedAt, 0f);
        assertEquals(1, scheduled.size());
        // While nothing stops it, the check keeps the tune and asks again 250 ms later.
        assertEquals(1250L, scheduled.get(0).execute(1000L));
        assertFalse(first.released);

        clock += 5;
        manager.stop();
        assertEquals(-1L, scheduled.get(0).execute(1250L));
        assertTrue(first.released);

        // A tune started after the stop is not cancelled by it.
        clock += 5;
        Tune second = new Tune();
        manager.playSource(sourceOf(second));
        assertTrue(second.running);
        assertEquals(2, scheduled.size());
        assertEquals(1500L, scheduled.get(1).execute(1250L));
        assertFalse(second.released);
    }

    @Test
    public void aReleasedManagerPlaysNothing() {
        MusicManager manager = new MusicManager();
        manager.release();
        Tune tune = new Tune();
        manager.playSource(sourceOf(tune));

        assertFalse(tune.running);
        assertTrue(scheduled.isEmpty());
    }
}
