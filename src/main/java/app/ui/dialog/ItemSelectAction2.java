package app.ui.dialog;

import app.game.config.TutorialScenario;
import app.tutorial.TutorialFactory;
import app.ui.menu2.Button;

public class ItemSelectAction2 extends Button.ClickAdapter {

    public final TileActionPanel owner;
    public final TileActionPanel.TileActionListener listener;
    public final int index;

    public ItemSelectAction2(TileActionPanel owner, TileActionPanel.TileActionListener listener, int index) {
        this.owner = owner;
        this.listener = listener;
        this.index = index;
    }

    @Override
    public void onClick() {
        // The tutorial hook fires before the listener, so tutorial state advances even if the
        // listener throws.
        TutorialFactory.dispatch(TutorialScenario.tutorialTrigger123);
        // Looks up the piece by index at click time in the selected unit's border, the slot the
        // button was bound to, so the index must still be in range for that border.
        listener.onUnitHidden(owner.unit.getBorder().get(index));
    }
}
