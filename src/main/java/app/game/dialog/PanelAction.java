/*
 * Click handler for ControlPanel's extra button. It first dispatches the panel's tutorial target,
 * then attaches the pause menu built in createRoot to the cached panel.
 */
package app.game.dialog;

import app.game.menu.PauseMenu;
import app.tutorial.TutorialFactory;
import app.ui.container.ContainerView;
import app.ui.menu2.Button;
import app.ui.layouts.LayoutFactory;

public class PanelAction extends Button.Action {
    public final ControlPanel panel;
    public final PauseMenu pauseMenu;

    public PanelAction(ControlPanel controlPanel, PauseMenu pauseMenu) {
        this.panel = controlPanel;
        this.pauseMenu = pauseMenu;
    }

    @Override
    public void onClick() {
        TutorialFactory.dispatch(ControlPanel.getIconResolver(this.panel));
        ((ContainerView) LayoutFactory.getCachedPanel()).attach(this.pauseMenu);
    }
}
