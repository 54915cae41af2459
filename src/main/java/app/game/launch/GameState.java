/*
 * Base for screens that build a widget and fade it in. onCreate builds and wraps the widget, then
 * either starts the cached panel's transition with a FadeCallback or calls that callback at once
 * when there is no transition or another fade holds the shared flag. The static fading flag and
 * LOCK are shared by every state, and FadeCallback clears the flag when it finishes, so one
 * state's fade blocks another's until then.
 */
package app.game.launch;

import app.distribution.DeviceType;
import app.glyph.error.GeneralError;
import app.layout.wrap.ZoomOverlayGroup;
import app.logging.Logs;
import app.nav.NavContext;
import app.nav.ScreenStack;
import app.ui.layouts.LayoutFactory;
import app.ui.container.Widget;

public abstract class GameState extends ScreenStack.Screen {
    /**
     * Guards fading; FadeCallback takes it through getLock.
     */
    public static final Object LOCK = new Object();
    public static boolean fading;
    public ZoomOverlayGroup.Listener fadeCallback;
    public GameResource resource;
    /**
     * Both flags are read once from the current game's settings in the constructor: supportsSound
     * takes isRenderFps and supportsMusic takes isRenderMem.
     */
    public final boolean supportsMusic;
    public final boolean supportsSound;
    /**
     * Holds the built widget between onCreate and FadeCallback.onFinished, which hands it to the
     * cached panel and sets it to null.
     */
    public Widget stateHandle;

    public abstract Widget buildStateHandle();

    public static Widget getStateHandle(GameState state) {
        return state.stateHandle;
    }

    public GameState(GameResource resource) {
        super();
        this.fadeCallback = new FadeCallback(this);
        this.stateHandle = null;
        this.resource = resource;
        // A game must be current when any state is built, or this throws NullPointerException.
        this.supportsSound = GameLauncher.ConfigStore.getCurrentGame().getSettings().isRenderFps();
        this.supportsMusic = GameLauncher.ConfigStore.getCurrentGame().getSettings().isRenderMem();
    }

    public static Object getLock() {
        return LOCK;
    }

    public static boolean setFading(boolean value) {
        fading = value;
        return value;
    }

    public void onEnter() {
    }

    public abstract void onExit();

    public final GameLauncher getLauncher() {
        return (GameLauncher) getStack();
    }

    public GameResource getResource() {
        return this.resource;
    }

    public void onCreated(GameState state) {
        push(state);
    }

    @Override
    public void onUpdate() {
    }

    @Override
    public final void onCreate() {
        Logs.debug("Creating ... " + this);
        this.stateHandle = buildStateHandle();
        // The last argument is false on phones and for PlayState, true otherwise; the state wrap
        // is applied first, then the mobile wrap on mobile devices.
        this.stateHandle = LayoutFactory.wrapState(this.stateHandle, this.supportsSound, this.supportsMusic, (NavContext.settings().isPhone() || this instanceof PlayState) ? false : true);
        if (NavContext.settings().getDeviceType() == DeviceType.MOBILE) {
            this.stateHandle = LayoutFactory.wrapMobile(this.stateHandle);
        }
        if (LayoutFactory.getCachedPanel().getTransition() != null) {
            // only the state that claims the fading flag may start the fade
            boolean alreadyFading = true;
            // Test and set happen under one lock, so of two states arriving together only one sees
            // fading false and starts the transition.
            synchronized (LOCK) {
                if (!fading) {
                    fading = true;
                    alreadyFading = false;
                }
            }
            // The late state drops the panel's listener and transition and finishes without a
            // fade; its onFinished also clears the fading flag.
            if (alreadyFading) {
                Logs.warn("Fading next state too quickly (bug?).", new GeneralError("Premature fade."));
                LayoutFactory.getCachedPanel().setListener(null);
                LayoutFactory.getCachedPanel().setTransition(null);
                pop();
                this.fadeCallback.onFinished(false);
            } else {
                // The listener is set before start, so it is in place when the transition ends.
                LayoutFactory.getCachedPanel().setListener(this.fadeCallback);
                LayoutFactory.getCachedPanel().start();
            }
        } else {
            // No transition configured: the state is entered at once, and onFinished still clears
            // the fading flag.
            this.fadeCallback.onFinished(false);
        }
        Logs.debug("Created/INIT " + this);
    }
}
