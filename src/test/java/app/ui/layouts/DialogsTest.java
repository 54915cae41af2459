package app.ui.layouts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.nav.AppContext;
import app.ui.state.MessageType;
import app.workspace.Workspace;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;

/**
 * Job 5 (dialogs): a choice asked off the render thread is not built there but queued for the render loop with the
 * caller's listener and buttons. (Showing and pressing it needs the loaded GuiSkin's styles: not run here.)
 */
public class DialogsTest {

    @After
    public void removeHost() {
        AppContext.setGame(null);
    }

    @Test
    public void aChoiceOffTheRenderThreadIsQueuedWithItsListener() {
        List<Object> queued = new ArrayList<>();
        AppContext.install((Workspace) Proxy.newProxyInstance(Workspace.class.getClassLoader(),
                new Class<?>[] {Workspace.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "isHidden": return false;
                        case "enqueue": queued.add(args[0]); return null;
                        default: throw new UnsupportedOperationException(method.getName());
                    }
                }));
        Alerts.AlertListener caller = new Alerts.AlertListener() {
            public void onCancel() { }
            public void onConfirm(int index) { }
        };

        Dialogs.ProgressDialog handle = Dialogs.show(MessageType.INQUIRY, "Leave?", "Unsaved changes", caller, "Stay", "Leave");

        assertNull(handle.view);
        assertEquals(1, queued.size());
        DeferredAlert alert = (DeferredAlert) queued.get(0);
        assertSame(caller, alert.listener);
        assertArrayEquals(new CharSequence[] {"Stay", "Leave"}, alert.buttons);
        assertEquals("Leave?", alert.message);
        assertEquals("Unsaved changes", alert.title);
        assertTrue(alert.cancelable);
    }
}
