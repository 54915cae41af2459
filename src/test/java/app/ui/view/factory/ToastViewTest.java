package app.ui.view.factory;

import static org.junit.Assert.assertEquals;

import app.input.Mouse;
import app.ui.view.ViewModel;
import app.view.container.ContainerView;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import game.platform.Frames;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Views and styles: when a view changes its toast screen, the old screen's queued transition is flushed and the new one's is handed to the view's mouse. */
@RunWith(RobolectricTestRunner.class)
public class ToastViewTest {

    @After
    public void tearDown() {
        ViewModel.Holder.setInstance(null);
    }

    @Test
    public void replacingTheScreenMovesTheTransitionToTheNewOne() throws Exception {
        Frames.menu();
        ViewModel model = ViewModel.Holder.getInstance();
        List<Object> calls = new ArrayList<>();
        Mouse mouse = (Mouse) Proxy.newProxyInstance(Mouse.class.getClassLoader(), new Class<?>[] {Mouse.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("flush") || method.getName().equals("release")) {
                        calls.add(method.getName());
                        if (args != null) calls.add(args[0]);
                    }
                    return null;
                });
        ToastView first = (ToastView) model.createCanvasState();
        ContainerView view = new ContainerView(first, false);
        view.setScrollHandle(mouse);

        ToastView second = (ToastView) model.createCanvasState();
        view.replaceRoot(model, second);

        assertEquals(Arrays.asList("flush", "release", second.transition), calls);
        assertEquals(null, first.toast);
        assertEquals(view, second.toast);
    }
}
