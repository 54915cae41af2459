/*
 * Click handler for a tile action panel's button. It fires tutorial trigger 121, reports the
 * panel's current unit to the listener as fortified, and then clears the panel with a notice.
 */
package app.ui.dialog;

import app.game.config.TutorialScenario;
import app.tutorial.TutorialFactory;
import app.ui.menu2.Button;

public class RejectTask extends Button.ClickAdapter
{
    public final TileActionPanel owner;
    public final TileActionPanel.TileActionListener listener;

    public RejectTask(TileActionPanel owner, TileActionPanel.TileActionListener listener)
    {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onClick()
    {
        TutorialFactory.dispatch(TutorialScenario.tutorialTrigger121);
        // The unit is read from the panel before the clear call runs.
        this.listener.onUnitFortified(TileActionPanel.getUnit(this.owner));
        TileActionPanel.triggerClearWithNotice(this.owner);
    }
}
