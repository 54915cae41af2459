package app.loader2;

import static org.junit.Assert.assertEquals;

import app.render.task.Action;
import app.render.task.Signal;
import game.platform.Frames;
import game.platform.Started;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The asset preloader's loaders on the started app. */
@RunWith(RobolectricTestRunner.class)
public class ChildLoaderTest {

    private final List<String> events = new ArrayList<>();

    private Signal record(final String name) {
        return new Signal() {
            @Override
            public void onDone() {
                events.add(name);
            }
        };
    }

    /** The preloader's own hand-off, recorded as "done" (or "error"). */
    private Action recordDone() {
        return new Action() {
            @Override
            public void onDone() {
                events.add("done");
            }

            @Override
            public void onError(Exception err) {
                events.add("error");
            }
        };
    }

    @Test
    public void thePreloaderHandOffRunsOnlyAfterEveryQueuedLoadChildrenFirst() throws Exception {
        Started.start();
        Loader2.RootLoader root = Loader2.RootLoader.createRoot();
        Loader2.ChildLoader child = root.createChild();

        // As the asset preloader does: a binder's pending load, a sub-loader with its own
        // hand-off, then the preloader's own hand-off.
        Action binder = child.getScreen();
        child.getTarget().loadData(record("target"));
        child.loadData(record("child"));
        root.attachCallDone(recordDone());
        assertEquals(0, events.size());

        binder.onDone();
        assertEquals(List.of("target", "child", "done"), events);
    }

    @Test
    public void loadsFinishedOffTheRenderThreadHandOffTheSubLoaderBeforeThePreloadersDone() throws Exception {
        Started.start();
        Loader2.RootLoader root = Loader2.RootLoader.createRoot();
        Loader2.ChildLoader child = root.createChild();

        // A sub-loader whose hand-off runs on the render thread (as a loading task's does), its
        // load finished by a worker thread.
        Action binder = child.getScreen();
        child.getTarget().loadData(new Signal.Handler() {
            @Override
            public void handleDone() {
                events.add("target");
            }
        });
        child.loadData(record("child"));
        root.attachCallDone(recordDone());

        Thread worker = new Thread(binder::onDone);
        worker.start();
        worker.join();
        Frames.until(() -> events.contains("done") && events.contains("target"));
        assertEquals(List.of("child", "target", "done"), events);
    }
}
