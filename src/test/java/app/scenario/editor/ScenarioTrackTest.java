package app.scenario.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import app.brush.shape.Scenario;
import app.brush.shape.WorldState;
import app.bundle.download.PackId;
import app.game.map.Track;
import app.version.SemanticVersion;
import game.platform.Started;
import org.junit.Test;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Scenario editor, music: a track saved through the editor is filed in the scenario's settings with its melody. */
@RunWith(RobolectricTestRunner.class)
public class ScenarioTrackTest {

    // The ids and stamps read the running program's clock.
    @Before
    public void start() throws Exception {
        Started.start();
    }

    @Test
    public void savedTrackIsListedWithItsMelody() {
        WorldState settings = WorldState.create();
        Scenario scenario = Scenario.create(PackId.create(), SemanticVersion.ONE, "Test", null, settings,
                null, "Test", "", null, 8, 8, false);
        AppContext editor = new AppContext(scenario);
        Track track = Track.create("Theme");
        Track.Melody melody = Track.Melody.create();

        editor.addTrack(track, melody);

        assertEquals(1, editor.getTrackCount());
        assertSame(track, editor.getTrack(0));
        // a new track gets its id from the settings' melody counter
        assertNotNull(track.getValue());
        assertSame(melody, settings.melodyEntryOf(track));
    }

    @Test
    public void removedTrackMovesTheStateStamp() throws Exception {
        WorldState settings = WorldState.create();
        Scenario scenario = Scenario.create(PackId.create(), SemanticVersion.ONE, "Test", null, settings,
                null, "Test", "", null, 8, 8, false);
        AppContext editor = new AppContext(scenario);
        Track track = Track.create("Theme");
        editor.addTrack(track, Track.Melody.create());
        long stamp = editor.getState().getMillis();
        Thread.sleep(5);

        editor.removeTrack(track);

        assertEquals(0, editor.getTrackCount());
        // the project counts as changed, as after adding a track
        assertNotEquals(stamp, editor.getState().getMillis());
    }
}
