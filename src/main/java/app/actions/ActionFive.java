/*
 * Writes the toggle's checked state to the game settings through setDisplayOverviewMap on each
 * click.
 */
package app.actions;

import app.App;
import app.game.config.GameSettings;
import app.ui.menu2.ToggleButton2;

public class ActionFive extends ToggleButton2.CheckedAdapter {

    public final ToggleButton2 action;

    public final GameSettingsPage owner;

    public ActionFive(GameSettingsPage owner, ToggleButton2 action) {
        this.owner = owner;
        this.action = action;
    }

    /**
     * The cast requires the app-wide settings to be a GameSettings, otherwise this throws
     * ClassCastException.
     */
    @Override
    public void onClick() {
        ((GameSettings) App.instance().getSettings()).setDisplayOverviewMap(action.isChecked());
    }

}
