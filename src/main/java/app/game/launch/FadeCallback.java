/*
 * Finishes a state's fade: hands the state's built widget to the cached panel, pops the state,
 * installs a GameReadyCallback, calls onEnter, and finally releases the shared fading flag.
 */
package app.game.launch;

import app.distribution.DeviceType;
import app.layout.wrap.ZoomOverlayGroup;
import app.logging.Logs;
import app.nav.NavContext;
import app.ui.layouts.LayoutFactory;

public class FadeCallback implements ZoomOverlayGroup.Listener {
    public final GameState owner;

    public FadeCallback(GameState owner) {
        this.owner = owner;
    }

    @Override
    public void onFinished(boolean hasContent) {
        LayoutFactory.getCachedPanel().setListener(null);
        LayoutFactory.getCachedPanel().attachState(this.owner.stateHandle);
        // The handle is dropped once attached, so from here on the panel holds the widget, not the
        // state.
        this.owner.stateHandle = null;
        this.owner.pop();
        Logs.debug("Created/DONE " + this.owner);
        // On mobile, only the top screen of the global stack is kept after the switch.
        if (NavContext.settings().getDeviceType() == DeviceType.MOBILE) {
            NavContext.screenStack().trimBelowTop();
        }
        LayoutFactory.getCachedPanel().setCallback(new GameReadyCallback(this, this.owner));
        this.owner.onEnter();
        // The flag is cleared under the same lock GameState.onCreate uses to claim it, which lets
        // the next state start its own fade.
        synchronized (GameState.getLock()) {
            GameState.setFading(false);
        }
    }
}
