/*
 * Writes the toggle's checked state to the game settings through setReplayRelatedDiploWarNew on
 * each click.
 */
package app.actions;

import app.App;
import app.game.config.GameSettings;
import app.ui.menu2.ToggleButton2;

public class ActionFour extends ToggleButton2.CheckedAdapter {

    public final ToggleButton2 action;

    public final GameSettingsPage owner;

    public ActionFour(GameSettingsPage owner, ToggleButton2 action) {
        this.owner = owner;
        this.action = action;
    }

    /**
     * The cast requires the app-wide settings to be a GameSettings, otherwise this throws
     * ClassCastException.
     */
    @Override
    public void onClick() {
        ((GameSettings) App.instance().getSettings()).setReplayRelatedDiploWarNew(action.isChecked());
    }

}
