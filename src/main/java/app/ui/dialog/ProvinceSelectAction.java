/*
 * Click handler that dispatches a tutorial trigger, passes the panel's current unit to the
 * listener's onUnitPillaged, and then calls triggerClearWithNotice on the panel. The unit is read
 * at click time, before the panel is cleared.
 */
package app.ui.dialog;

import app.game.config.TutorialScenario;
import app.tutorial.TutorialFactory;
import app.ui.menu2.Button;

/**
 * User has selected the pillage action.
 */
public class ProvinceSelectAction extends Button.ClickAdapter {
    public final TileActionPanel panel;
    public final TileActionPanel.TileActionListener listener;

    public ProvinceSelectAction(TileActionPanel panel, TileActionPanel.TileActionListener listener) {
        this.panel = panel;
        this.listener = listener;
    }

    @Override
    public void onClick() {
        TutorialFactory.dispatch(TutorialScenario.tutorialTrigger126);
        listener.onUnitPillaged(TileActionPanel.getUnit(panel));
        TileActionPanel.triggerClearWithNotice(panel);
    }

}
