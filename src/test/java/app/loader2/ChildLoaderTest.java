package app.loader2;

import static org.junit.Assert.assertEquals;

import app.nav.AppContext;
import app.render.task.Action;
import app.render.task.Signal;
import app.workspace.Workspace;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ChildLoaderTest {

    private final List<String> events = new ArrayList<>();

    @Before
    public void installHost() {
        AppContext.install((Workspace) Proxy.newProxyInstance(Workspace.class.getClassLoader(),
                new Class<?>[] {Workspace.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "isDebug": return false;
                        case "isShuttingDown": return false;
                        default: throw new UnsupportedOperationException(method.getName());
                    }
                }));
    }

    @After
    public void removeHost() {
        AppContext.setGame(null);
    }

    private Signal record(final String name) {
        return new Signal() {
            @Override
            public void onDone() {
                events.add(name);
            }
        };
    }

    @Test
    public void thePreloaderHandOffRunsOnlyAfterEveryQueuedLoadChildrenFirst() {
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
