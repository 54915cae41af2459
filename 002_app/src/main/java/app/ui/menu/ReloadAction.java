package app.ui.menu;

import app.ui.menu2.Button;

public class ReloadAction extends Button.ClickAdapter
{
    public final MapGenScreen hub;

    public ReloadAction(MapGenScreen hub)
    {
        this.hub = hub;
    }

    /**
     * Resets the game settings, then passes the reset settings, player id and current map data to
     * the screen's listener.
     */
    @Override
    public void onClick()
    {
        hub.gameSettings.reset();
        hub.listener.onGenerated(hub.playerId, hub.gameSettings, hub.mapData);
    }
}
