/*
 * Click handler that reports the tile action panel's current unit to the listener as moved, then
 * clears the panel with a notice. Unlike AcceptTask and RejectTask, it fires no tutorial trigger.
 */
package app.ui.dialog;

import app.ui.menu2.Button;

public class ResultTask extends Button.ClickAdapter
{
    public final TileActionPanel owner;
    public final TileActionPanel.TileActionListener listener;

    public ResultTask(TileActionPanel owner, TileActionPanel.TileActionListener listener)
    {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onClick()
    {
        this.listener.onUnitMoved(TileActionPanel.getUnit(this.owner));
        TileActionPanel.triggerClearWithNotice(this.owner);
    }
}
