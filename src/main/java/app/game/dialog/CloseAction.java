/*
 * Button action that, when clicked, reports an enabled change of false to the HUD panel's
 * listener.
 */
package app.game.dialog;

import app.ui.menu2.Button;

public class CloseAction extends Button.Action {
    public final HudPanel hud;

    public CloseAction(HudPanel hudPanel) {
        this.hud = hudPanel;
    }

    @Override
    public void onClick() {
        HudPanel.getListener(this.hud).onEnabledChange(false);
    }
}
