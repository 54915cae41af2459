package app.scenario.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import app.brush.shape.Scenario;
import app.brush.shape.WorldState;
import app.bundle.download.PackId;
import app.game.map.Track;
import app.nav.ClockHost;
import app.version.SemanticVersion;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Job 6 (scenario editor, music): a track saved through the editor is filed in the scenario's settings with its melody. */
public class ScenarioTrackTest {

    // The program's ids and stamps read the host's clock; the host here answers the clock calls only.
    @BeforeClass
    public static void installClock() {
        ClockHost.install();
    }

    @AfterClass
    public static void removeHost() {
        ClockHost.remove();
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
}
