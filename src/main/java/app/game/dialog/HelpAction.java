/*
 * Button action that, when clicked, calls onTurn on the HUD panel's listener.
 */
package app.game.dialog;

import app.ui.menu2.Button;

public class HelpAction extends Button.Action {
    public final HudPanel hud;

    public HelpAction(HudPanel hudPanel) {
        this.hud = hudPanel;
    }

    @Override
    public void onClick() {
        HudPanel.getListener(this.hud).onTurn();
    }
}
