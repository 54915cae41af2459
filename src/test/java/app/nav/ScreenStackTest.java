package app.nav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/** Screen stack navigation: a switch pushes onto the source's stack, a reset trims, reset hands the root on. */
public class ScreenStackTest {

    private final List<String> log = new ArrayList<>();

    private final class Page extends ScreenStack.Screen {
        private final String name;

        Page(String name) {
            this.name = name;
        }

        public void onCreate() { log.add(name + ":create"); }
        public void onResume() { log.add(name + ":resume"); }
        public void onUpdate() { log.add(name + ":update"); }
        public void onPause() { log.add(name + ":pause"); }
        public void onDestroy() { log.add(name + ":destroy"); }
    }


    @Test
    public void navigatesBetweenScreens() {
        final ScreenStack.Screen[] root = new ScreenStack.Screen[1];
        ScreenStack stack = new ScreenStack() {
            public void setRoot(ScreenStack.Screen screen) { root[0] = screen; }
            public void onDispose() { }
        };
        Page menu = new Page("menu");
        Page game = new Page("game");
        stack.push(menu);
        new SwitchAction(menu, game).onReady();
        assertSame(game, stack.top());
        stack.update();
        assertEquals("[game:update]", log.toString());

        new ResetAction(game).onReady();
        assertEquals(1, stack.screens.size());
        assertSame(game, stack.top());

        stack.reset();
        assertSame(game, root[0]);
        assertEquals(0, stack.screens.size());
    }
}
