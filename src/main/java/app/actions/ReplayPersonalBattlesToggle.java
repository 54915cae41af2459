/*
 * On each click, passes the wrapped ToggleButton2's checked state to setReplayPersonalBattles on
 * the app-wide GameSettings, so the stored flag follows the toggle's current state.
 */
package app.actions;

import app.App;
import app.game.config.GameSettings;
import app.ui.menu2.ToggleButton2;

public class ReplayPersonalBattlesToggle extends ToggleButton2.CheckedAdapter {
    public final GameSettingsPage owner;
    public final ToggleButton2 task;

    public ReplayPersonalBattlesToggle(GameSettingsPage page, ToggleButton2 toggle) {
        this.owner = page;
        this.task = toggle;
    }

    @Override
    public void onClick() {
        ((GameSettings) App.instance().settings()).setReplayPersonalBattles(this.task.isChecked());
    }
}
