package app.render.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.nav.AppContext;
import game.platform.Frames;
import game.platform.Started;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The started app's render loop (its task queue, run by each frame on the test's thread, the render thread). */
@RunWith(RobolectricTestRunner.class)
public class TaskQueueTest {

    @Test
    public void workersRunAtTheirIntervalsAndResultsFromAnotherThreadReachTheRenderThread() throws Exception {
        Started.start();
        Thread render = Thread.currentThread();
        List<Long> runs = new ArrayList<>();
        long[] answers = {100, 250, -1};
        Worker worker = time -> {
            runs.add(time);
            return answers[runs.size() - 1];
        };
        Object[] delivered = new Object[3];
        Callback.ThreadSafeCallback<String> callback = new Callback.ThreadSafeCallback<String>() {
            @Override
            public void handleSuccess(String value) {
                delivered[0] = value;
                delivered[2] = Thread.currentThread();
            }

            @Override
            public void handleError(Exception err) {
                delivered[1] = err;
            }
        };
        Exception failure = new IllegalStateException("lost");
        Thread other = new Thread(() -> {
            AppContext.get().enqueue(worker); // queued from another thread: its time starts with the cycle that sees it
            callback.onSuccess("done");
            callback.onError(failure);
        });
        other.start();
        other.join();
        assertNull(delivered[0]);

        Frames.until(() -> runs.size() == 3 && delivered[1] != null);
        // the worker ran at once, then not before the 100 and 250 ms it asked for (counted from its start)
        assertEquals(0L, (long) runs.get(0));
        assertTrue(runs.toString(), runs.get(1) >= 100 && runs.get(2) >= 250);
        assertEquals("done", delivered[0]);
        assertSame(render, delivered[2]);
        assertSame(failure, delivered[1]);
    }
}
