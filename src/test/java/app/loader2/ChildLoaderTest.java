package app.loader2;

import static org.junit.Assert.assertEquals;

import app.render.task.Action;
import app.render.task.Signal;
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
        root.attachCallDone(new Action() {
            @Override
            public void onDone() {
                events.add("done");
            }

            @Override
            public void onError(Exception err) {
                events.add("error");
            }
        });
        assertEquals(0, events.size());

        binder.onDone();
        assertEquals(List.of("target", "child", "done"), events);
    }
}
