package app.bundle.load;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.brush.shape.Scenario;
import app.brush.shape.WorldState;
import app.bundle.download.PackId;
import app.io.buffer.ChunkedByteBuffer;
import app.io.buffer.DelegatingByteSink;
import app.io.buffer.SinkDataWriter;
import app.render.task.Callback;
import app.storage.ByteSink;
import app.storage.DataSource;
import app.version.SemanticVersion;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import game.platform.Started;
import org.junit.Test;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A saved bundle reads back as its scenario, and the pack listing reads its snapshot; another file is no bundle. */
@RunWith(RobolectricTestRunner.class)
public class BundleLoaderTest {

    @Before
    public void start() throws Exception {
        Started.start();
    }

    static final class Result<T> extends Callback<T> {
        Object value = "none";
        @Override public void onSuccess(T v) { value = v; }
        @Override public void onError(Exception e) { throw new AssertionError(e); }
    }

    @Test
    public void aSavedBundleReadsBackAndIsListedByItsSnapshot() throws Exception {
        Scenario scenario = Scenario.create(PackId.create(), SemanticVersion.ONE, "Isles", null, WorldState.create(),
                null, "Isles", "", null, 8, 8, false);
        final ByteArrayOutputStream file = new ByteArrayOutputStream();
        // as BundleSaveTask writes it
        SinkDataWriter out = new SinkDataWriter(new ChunkedByteBuffer(new DelegatingByteSink(new ByteSink() {
            public void flush() { }
            public void write(byte[] b) { file.write(b, 0, b.length); }
            public void write(byte[] b, int off, int len) { file.write(b, off, len); }
            public void writeByte(byte b) { file.write(b); }
            public void close() { }
        })));
        BundleLoader.getInstance().writeBundleOf(scenario, out);
        out.close();

        Result<Scenario> loaded = new Result<>();
        BundleLoader.getInstance().loadBundle(loaded, new DataSource.ByteSource(file.toByteArray()));
        assertEquals(scenario.id(), ((Scenario) loaded.value).id());
        assertEquals("Isles", ((Scenario) loaded.value).getName());

        Result<Scenario.Snapshot> listed = new Result<>();
        BundleLoader.getInstance().fetch(listed, new DataSource.ByteSource(file.toByteArray()));
        assertEquals(scenario.id().getPackId(), ((Scenario.Snapshot) listed.value).id());
        assertEquals("Isles", ((Scenario.Snapshot) listed.value).getName());

        Result<Scenario> other = new Result<>();
        BundleLoader.getInstance().loadBundle(other, new DataSource.ByteSource("not a bundle".getBytes(StandardCharsets.US_ASCII)));
        assertNull(other.value);
    }
}
