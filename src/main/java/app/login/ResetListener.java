/*
 * Toggle listener that, on activation, creates a ClanPanel2 for the user id taken from the game
 * context's base manager.
 */
package app.login;

import app.clan.ui.ClanPanel2;
import app.game.context.GameContext;
import app.ui.menu2.ToggleButton3;

public class ResetListener implements ToggleButton3.ToggleListener {
    public final AccountScreen.PanelBase panel;
    public final GameContext context;

    public ResetListener(AccountScreen.PanelBase panel, GameContext context) {
        this.panel = panel;
        this.context = context;
    }

    @Override
    public void onActivate(String token) {
        ClanPanel2.create(context, context.getNetwork().getBaseManager().getUserId());
    }
}
