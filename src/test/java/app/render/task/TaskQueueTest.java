package app.render.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import app.nav.AppContext;
import app.workspace.Workspace;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class TaskQueueTest {

    private final TaskQueue queue = new TaskQueue();
    private long now;
    private boolean onRenderThread;

    // The host answers the clock, the render-thread question and hands posted work to the queue.
    @Before
    public void installHost() {
        AppContext.install((Workspace) Proxy.newProxyInstance(Workspace.class.getClassLoader(),
                new Class<?>[] {Workspace.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "currentTime": return now;
                        case "isRenderThread": return onRenderThread;
                        case "post": queue.enqueue((Worker) args[0]); return null;
                        default: throw new UnsupportedOperationException(method.getName());
                    }
                }));
    }

    @After
    public void removeHost() {
        AppContext.setGame(null);
    }

    @Test
    public void aWorkerRunsAtTheIntervalsItAsksForUntilDone() {
        List<Long> runs = new ArrayList<>();
        long[] answers = {100, 250, -1};
        queue.enqueue(time -> {
            runs.add(time);
            return answers[runs.size() - 1];
        });

        now = 1000;
        queue.update(); // queued from another thread: becomes active at the end of this cycle
        assertEquals(1, queue.getActiveCount());
        queue.update();
        now = 1050;
        queue.update(); // 50 ms is before the 100 ms it asked for
        now = 1100;
        queue.update();
        now = 1250;
        queue.update();

        assertEquals(List.of(0L, 100L, 250L), runs);
        assertEquals(0, queue.getActiveCount());
    }

    @Test
    public void aResultFromAnotherThreadIsDeliveredOnTheRenderThread() {
        Object[] delivered = new Object[2];
        Callback.ThreadSafeCallback<String> callback = new Callback.ThreadSafeCallback<String>() {
            @Override
            public void handleSuccess(String value) {
                delivered[0] = value;
            }

            @Override
            public void handleError(Exception err) {
                delivered[1] = err;
            }
        };
        Exception failure = new IllegalStateException("lost");

        callback.onSuccess("done");
        callback.onError(failure);
        assertNull(delivered[0]);

        onRenderThread = true;
        queue.update();
        queue.update();

        assertEquals("done", delivered[0]);
        assertSame(failure, delivered[1]);
    }
}
