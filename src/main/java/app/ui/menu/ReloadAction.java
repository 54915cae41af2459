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
     * Retains the game settings (hiding the screen's SetupDialog releases them), then passes the
     * settings, player id and current map data to the screen's listener.
     */
    @Override
    public void onClick()
    {
        hub.gameSettings.retain();
        hub.listener.onGenerated(hub.playerId, hub.gameSettings, hub.mapData);
    }
}
