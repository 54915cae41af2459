package app.ui.dialog;

import app.ui.menu2.Button;

/**
 * Click handler of the "Attack/Follow Unit" button: reports the panel's unit so the next input
 * targets a unit to attack or follow, then clears the panel.
 */
public class ApplyTask extends Button.ClickAdapter
{
    public final TileActionPanel owner;
    public final TileActionPanel.TileActionListener listener;

    public ApplyTask(TileActionPanel owner, TileActionPanel.TileActionListener listener)
    {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onClick()
    {
        this.listener.onUnitDisbanded(TileActionPanel.getUnit(this.owner));
        TileActionPanel.triggerClearWithNotice(this.owner);
    }
}
