/*
 * Button action that dispatches the options panel's options tutorial target and then attaches the
 * given pause menu to the cached panel view. The same PauseMenu instance is attached on every
 * click.
 */
package app.game.dialog;

import app.game.menu.PauseMenu;
import app.tutorial.TutorialFactory;
import app.ui.container.ContainerView;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;

public class OpenPanelAction extends Button.Action {
    public final OptionsPanel panel;
    public final PauseMenu pauseMenu;

    public OpenPanelAction(OptionsPanel optionsPanel, PauseMenu pauseMenu) {
        this.panel = optionsPanel;
        this.pauseMenu = pauseMenu;
    }

    @Override
    public void onClick() {
        TutorialFactory.dispatch(OptionsPanel.getOptionsTarget(this.panel));
        ((ContainerView) LayoutFactory.getCachedPanel()).attach(this.pauseMenu);
    }
}
