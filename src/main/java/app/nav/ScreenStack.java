/*
 * ScreenStack keeps an ordered list of screens with the last one on top and drives their callbacks
 * from its own Lifecycle callbacks. state is null before create and after dispose, PAUSED after
 * create or pause, and RUNNING after start. Only the top screen receives onResume, onUpdate and
 * onPause. pushScreen adjusts to the current state: it pauses the old top and creates and resumes
 * the new screen only when the stack has already reached that state. Screen.push and Screen.pop
 * act on the stack directly on the render thread and otherwise post an action to AppContext.
 */
package app.nav;

import app.logging.Logs;
import java.util.ArrayList;
import java.util.List;

public abstract class ScreenStack extends Lifecycle {

    enum State {
        PAUSED, RUNNING;
    }

    public final List<Screen> screens = new ArrayList<>(4);
    public State state = null;

    public final Screen top() {
        int size = screens.size();
        return size < 1 ? null : screens.get(size - 1);
    }

    public final void push(Screen screen) {
        pushScreen(screen);
    }

    public final void pushScreen(Screen screen) {
        // The old top is paused only while RUNNING, because in PAUSED it has already had onPause
        // or was never resumed.
        if (screens.size() >= 1 && state == State.RUNNING) {
            screens.get(screens.size() - 1).onPause();
        }

        screens.add(screen);
        screen.setStack(this);

        // With state null the screen is only added; create later calls its onCreate together with
        // the rest of the list.
        if (state == State.PAUSED) {
            screen.onCreate();
        } else if (state == State.RUNNING) {
            screen.onCreate();
            screen.onResume();
        } else if (state != null) {
            Logs.error("State not implemented: " + state);
        }
    }

    public final void trimBelowTop() {
        // Removes from the bottom until one screen is left, so the top survives. For example, [A,
        // B, C] becomes [C], and A and B get onDestroy without a preceding onPause if the stack
        // was ever created.
        while (screens.size() >= 2) {
            Screen screen = screens.remove(0);
            if (state != null) {
                screen.onDestroy();
            }
        }
    }

    /**
     * Removes every screen, top first; screens already created get onDestroy. The launcher calls it
     * before a new game's first screen is pushed.
     */
    public final void flush() {
        while (screens.size() >= 1) {
            Screen screen = screens.remove(screens.size() - 1);
            if (state != null) {
                screen.onDestroy();
            }
        }
    }

    public abstract void setRoot(Screen screen);

    @Override
    public final void create() {
        super.create();
        // Screens pushed while state was null receive onCreate here, bottom first. None is resumed
        // until start.
        for (int i = 0; i < screens.size(); i++) {
            screens.get(i).onCreate();
        }
        state = State.PAUSED;
    }

    @Override
    public void update() {
        int size = screens.size();
        if (size >= 1) {
            Screen last = screens.get(size - 1);
            last.onUpdate();
        }
    }

    @Override
    public void dispose() {
        // Every screen is destroyed, but the one at index 0 stays in the list, so [A, B] becomes
        // [A]. A later create calls onCreate on it again, and reset can pass it to setRoot.
        for (int i = 0; i < screens.size(); i++) {
            screens.get(i).onDestroy();
        }
        state = null;
        // keep only the root screen
        while (screens.size() > 1) {
            screens.remove(0);
        }
        super.dispose();
    }

    @Override
    public void start() {
        super.start();
        int size = screens.size();
        if (size >= 1) {
            Screen last = screens.get(size - 1);
            last.onResume();
        }
        state = State.RUNNING;
    }

    @Override
    public void pause() {
        super.pause();
        int size = screens.size();
        if (size >= 1) {
            Screen last = screens.get(size - 1);
            last.onPause();
        }
        state = State.PAUSED;
    }

    @Override
    public final void reset() {
        // The former bottom screen, or null for an empty list, is handed to the subclass's setRoot
        // after the list has been cleared.
        Screen root = screens.size() > 0 ? screens.get(0) : null;
        screens.clear();
        setRoot(root);
    }

    public static abstract class Screen {

        public ScreenStack stack;

        public static ScreenStack stackOf(Screen screen) {
            return screen.stack;
        }

        public abstract void onCreate();

        public abstract void onResume();

        public abstract void onUpdate();

        public abstract void onPause();

        public abstract void onDestroy();

        public final void pop() {
            // On the render thread this calls trimBelowTop, which keeps the stack's top screen,
            // not this one. Off that thread a ResetAction carrying this screen is posted to
            // AppContext.
            if (AppContext.get().isRenderThread()) {
                stack.trimBelowTop();
            } else {
                AppContext.get().post(new ResetAction(this));
            }
        }

        public final void push(Screen screen) {
            // stack is set only by pushScreen, so calling push on a screen never pushed throws a
            // NullPointerException on the render thread. Off that thread a SwitchAction is posted
            // to AppContext.
            if (AppContext.get().isRenderThread()) {
                stack.pushScreen(screen);
            } else {
                AppContext.get().post(new SwitchAction(this, screen));
            }
        }

        public final void setStack(ScreenStack screenStack) {
            this.stack = screenStack;
        }

        public ScreenStack getStack() {
            return stack;
        }
    }

}
