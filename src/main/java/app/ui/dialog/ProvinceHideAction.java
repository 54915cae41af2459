/*
 * Click handler that dispatches a tutorial trigger, passes the panel's current unit to the
 * listener's onUnitUpgraded, and then calls triggerClearWithNotice on the panel. The unit is read
 * at click time.
 */
package app.ui.dialog;

import app.game.config.TutorialScenario;
import app.tutorial.TutorialFactory;
import app.ui.menu2.Button;

/**
 * User has selected the upgrade action.
 */
public class ProvinceHideAction extends Button.ClickAdapter {
    public final TileActionPanel panel;
    public final TileActionPanel.TileActionListener listener;

    public ProvinceHideAction(TileActionPanel panel, TileActionPanel.TileActionListener listener) {
        this.panel = panel;
        this.listener = listener;
    }

    @Override
    public void onClick() {
        TutorialFactory.dispatch(TutorialScenario.tutorialTrigger127);
        listener.onUnitUpgraded(TileActionPanel.getUnit(panel));
        // Clearing runs after the listener call, so the listener still receives the unit that was
        // selected.
        TileActionPanel.triggerClearWithNotice(panel);
    }

}
