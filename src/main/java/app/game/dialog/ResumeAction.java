/*
 * Button action that, when clicked, calls onHide on the HUD panel's listener.
 */
package app.game.dialog;

import app.ui.menu2.Button;

public class ResumeAction extends Button.Action {
    public final HudPanel hud;

    public ResumeAction(HudPanel hudPanel) {
        this.hud = hudPanel;
    }

    @Override
    public void onClick() {
        HudPanel.getListener(this.hud).onHide();
    }
}
