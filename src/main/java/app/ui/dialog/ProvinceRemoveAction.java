/*
 * Click handler that passes the panel's current unit to the listener's onUnitWaited and then calls
 * triggerClearWithNotice on the panel. It dispatches no tutorial trigger.
 */
package app.ui.dialog;

import app.ui.menu2.Button;

/**
 * User has selected the wait action.
 */
public class ProvinceRemoveAction extends Button.ClickAdapter {
    public final TileActionPanel panel;
    public final TileActionPanel.TileActionListener listener;

    public ProvinceRemoveAction(TileActionPanel panel, TileActionPanel.TileActionListener listener) {
        this.panel = panel;
        this.listener = listener;
    }

    @Override
    public void onClick() {
        listener.onUnitWaited(TileActionPanel.getUnit(panel));
        TileActionPanel.triggerClearWithNotice(panel);
    }

}
