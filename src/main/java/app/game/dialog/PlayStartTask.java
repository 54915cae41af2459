package app.game.dialog;

import app.ui.menu2.Button;

/**
 * Button action that marks the panel's listener as needing an update.
 */
public class PlayStartTask extends Button.Action {

    public final HudPanel scene;

    public PlayStartTask(HudPanel scene) {
        this.scene = scene;
    }

    @Override
    public void onClick() {
        // Forward turns the listener on (zoom in); back turns it off.
        HudPanel.getListener(scene).onEnabledChange(true);
    }
}
