/*
 * A click listener that forwards a current and next speed to the listener set on the create view,
 * as an onSpeedChanged call.
 */
package app.cache.report;

import app.clock.timing.SpeedRule.Speed;
import app.ui.dialog2.MenuButton;

/**
 * Updates the speed options
 */
public class ConfirmCallback2 implements MenuButton.ClickListener {
    public ConfirmCallback2(MatchmakingPage.CreateView osv, Speed currentSpeed, Speed nextSpeed) {
        this.view = osv;
        this.currentSpeed = currentSpeed;
        this.nextSpeed = nextSpeed;
    }

    /**
     * The listener is looked up at click time, not at construction, so whichever listener the view
     * holds when clicked gets the change.
     */
    public void onClick() {
        // update the options
        MatchmakingPage.CreateView.getListener(view).onSpeedChanged(currentSpeed, nextSpeed);
    }

    public final MatchmakingPage.CreateView view;
    public final Speed currentSpeed;
    public final Speed nextSpeed;
}
