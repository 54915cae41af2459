/*
 * Click handler that passes the panel's current unit to the listener's onUnitSettled and then
 * calls triggerClearWithNotice on the panel. It dispatches no tutorial trigger.
 */
package app.ui.dialog;

import app.ui.menu2.Button;

/**
 * User has selected the settle action.
 */
public class ProvinceSaveAction extends Button.ClickAdapter {
    public final TileActionPanel panel;
    public final TileActionPanel.TileActionListener listener;

    public ProvinceSaveAction(TileActionPanel panel, TileActionPanel.TileActionListener listener) {
        this.panel = panel;
        this.listener = listener;
    }

    @Override
    public void onClick() {
        listener.onUnitSettled(TileActionPanel.getUnit(panel));
        TileActionPanel.triggerClearWithNotice(panel);
    }

}
