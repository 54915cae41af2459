/*
 * Click handler that dispatches tutorialTrigger124, reports the owner's active nation through
 * onNationChanged, and only then clears the tile action panel with triggerClearWithNotice, so the
 * nation is read before the clear.
 */
package app.ui.dialog;

import app.game.config.TutorialScenario;
import app.tutorial.TutorialFactory;
import app.ui.menu2.Button;

public class CompleteSelectionAction extends Button.ClickAdapter {

    public final TileActionPanel owner;
    public final TileActionPanel.TileActionListener listener;

    public CompleteSelectionAction(TileActionPanel owner, TileActionPanel.TileActionListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onClick() {
        TutorialFactory.dispatch(TutorialScenario.tutorialTrigger124);
        listener.onNationChanged(owner.getActiveNation());
        TileActionPanel.triggerClearWithNotice(owner);
    }
}
