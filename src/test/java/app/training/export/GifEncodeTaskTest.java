package app.training.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.backend.gdx.WebFile;
import app.image.Bitmap;
import app.nav.AppContext;
import app.ui.view.ViewModel;
import java.util.ArrayList;
import game.platform.Frames;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A saved training round's captured frames are written as a GIF under the round's name, and the round is released. */
@RunWith(RobolectricTestRunner.class)
public class GifEncodeTaskTest {

    @After
    public void tearDown() {
        ViewModel.Holder.setInstance(null);
    }

    @Test
    public void aSavedRoundsFramesBecomeAGifFile() throws Exception {
        Frames.menu();
        TrainingRunner runner = new TrainingRunner(10, 3) {
            public void prepareRound(int round, boolean training) { }
            public boolean trainRound(int round, boolean training, boolean randomAction) { return false; }
            public String getRoundText(int round, boolean training) { return ""; }
            public String getRoundLabel(int round, boolean training) { return ""; }
        };
        boolean[] done = new boolean[1];
        RoundTask round = new RoundTask(runner, 4, 3, 29, true, true, new ArrayList<>(), "train", new Object(), done);
        Bitmap[] frames = {Bitmap.create(4, 4, 0xFF0000FF), Bitmap.create(4, 4, 0xFF00FF00)};

        new GifEncodeTask(round, frames, "train_round_005").onReady();

        assertTrue(done[0]);
        // the temp store gives each resolve its own unique prefix: look the round's GIF up in its folder
        java.io.File folder = ((WebFile) AppContext.storage().resolve("x")).handle.file().getAbsoluteFile().getParentFile();
        java.io.File[] gif = new java.io.File[1];
        Frames.until(() -> {
            for (java.io.File f : folder.listFiles()) if (f.getName().endsWith(".train_round_005.gif") && f.length() > 0) gif[0] = f;
            return gif[0] != null;
        });
        byte[] head = new byte[6];
        try (java.io.InputStream in = new java.io.FileInputStream(gif[0])) {
            assertEquals(6, in.read(head));
        }
        assertEquals("GIF89a", new String(head, "US-ASCII"));
    }
}
