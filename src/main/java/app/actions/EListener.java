/*
 * When a key type is picked in the SelectionPanel, stores it in the app-wide GameSettings as the
 * mapping for KeyCode.E; the cast requires App's settings to be a GameSettings.
 */
package app.actions;

import app.App;
import app.game.config.GameSettings;
import app.hotkey.actions.KeyCode;
import app.ui.dialog2.SelectionPanel;

public class EListener implements SelectionPanel.SelectionListener {
    public final GameSettingsPage owner;

    public EListener(GameSettingsPage page) {
        this.owner = page;
    }

    @Override
    public void onKeySelected(KeyCode type) {
        ((GameSettings) App.instance().settings()).setKeyMapping(KeyCode.E, type);
    }
}
