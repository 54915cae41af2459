package app.ui.dialog;

import app.ui.menu2.Button;

/**
 * Click handler of the "Move to a distant location" button: reports the panel's unit so the next
 * input targets a distant tile, then clears the panel.
 */
public class SaveTask extends Button.ClickAdapter
{
    public final TileActionPanel owner;
    public final TileActionPanel.TileActionListener listener;

    public SaveTask(TileActionPanel owner, TileActionPanel.TileActionListener listener)
    {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onClick()
    {
        this.listener.onUnitRelocated(TileActionPanel.getUnit(this.owner));
        TileActionPanel.triggerClearWithNotice(this.owner);
    }
}
