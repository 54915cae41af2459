package app.bundle.load;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.brush.shape.Scenario;
import app.brush.shape.Scenario2;
import app.brush.shape.WorldState;
import app.bundle.download.PackId;
import app.id.Level;
import app.io.buffer.ChunkedByteBuffer;
import app.io.buffer.DelegatingByteSink;
import app.io.buffer.SinkDataWriter;
import app.render.task.Callback;
import app.storage.ByteSink;
import app.storage.DataSource;
import app.version.SemanticVersion;

import java.io.ByteArrayOutputStream;

import org.junit.Test;

public class BundleLoaderTest {

    static byte[] write(Scenario scenario) throws Exception {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        SinkDataWriter writer = new SinkDataWriter(new ChunkedByteBuffer(new DelegatingByteSink(new ByteSink() {
            public void flush() {}
            public void write(byte[] b) { bytes.write(b, 0, b.length); }
            public void write(byte[] b, int offset, int length) { bytes.write(b, offset, length); }
            public void writeByte(byte b) { bytes.write(b); }
            public void close() {}
        })));
        BundleLoader.getInstance().writeBundleOf(scenario, writer);
        writer.close();
        return bytes.toByteArray();
    }

    static <T> Object[] load(java.util.function.Consumer<Callback<T>> call) {
        final Object[] out = new Object[2];
        call.accept(new Callback<T>() {
            public void onSuccess(T value) { out[0] = value; }
            public void onError(Exception err) { out[1] = err; }
        });
        return out;
    }

    // Job 6: a saved bundle loads back from storage and hands on the scenario asked for by its number.
    @Test
    public void savedBundleLoadsScenarioByNumber() throws Exception {
        Scenario scenario = Scenario.create(PackId.create(), SemanticVersion.parse("1.0.0"), "Isles", Level.of(1), WorldState.create(),
                null, "Runner", "details", null, 8, 6, true);
        Scenario2 part = scenario.addScenario(null);
        final byte[] bytes = write(scenario);
        Object[] out = load(cb -> BundleLoader.getInstance().loadBundleScenario(cb, new DataSource.ByteSource(bytes), part.getValue()));
        assertNull(out[1]);
        assertEquals(part.getName(), ((Scenario2) out[0]).getName());
    }

    // A map load reads the pack's bundle and goes on with the settings saved in it.
    @Test
    public void moduleLoadHandsOnSavedSettings() throws Exception {
        WorldState settings = WorldState.create();
        Scenario scenario = Scenario.create(PackId.create(), SemanticVersion.parse("1.0.0"), "Isles", Level.of(1), settings,
                null, "Runner", "details", null, 8, 6, true);
        final byte[] bytes = write(scenario);
        Object[] out = load(cb -> BundleLoader.getInstance().loadModule((Callback<WorldState>) (Callback) cb, new DataSource.ByteSource(bytes)));
        assertNull(out[1]);
        assertEquals(settings.getCount(), ((WorldState) out[0]).getCount());
    }

    // A file whose header is not the loader's gives null rather than a misread scenario.
    @Test
    public void wrongHeaderGivesNull() {
        Object[] out = load(cb -> BundleLoader.getInstance().loadBundle((Callback<Scenario>) (Callback) cb,
                new DataSource.ByteSource(new byte[] { 'x', 'y', 'z', 'w', 0, 0, 0, 0 })));
        assertNull(out[1]);
        assertNull(out[0]);
    }
}
