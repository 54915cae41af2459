package app.ui.dialog;

import app.ui.menu2.Button;

public class ApplyAction2 extends Button.ClickAdapter {

    public final TileActionPanel owner;
    public final TileActionPanel.TileActionListener listener;

    public ApplyAction2(TileActionPanel owner, TileActionPanel.TileActionListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onClick() {
        // The unit is read before the clear, which would otherwise lose it; the move (engage)
        // button gathers its NORMAL_TILE targets, as the other order buttons gather theirs.
        listener.onUnitDeselected(TileActionPanel.getUnit(owner));
        TileActionPanel.triggerClearWithNotice(owner);
    }
}
