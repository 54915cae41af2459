/*
 * On each click, passes the wrapped ToggleButton2's checked state to setReplayEnemyDiploWarNew on
 * the app-wide GameSettings, so the stored flag follows the toggle's current state.
 */
package app.actions;

import app.App;
import app.game.config.GameSettings;
import app.ui.menu2.ToggleButton2;

public class ReplayEnemyDiploWarNewToggle extends ToggleButton2.CheckedAdapter {
    public final GameSettingsPage owner;
    public final ToggleButton2 task;

    public ReplayEnemyDiploWarNewToggle(GameSettingsPage page, ToggleButton2 toggle) {
        this.owner = page;
        this.task = toggle;
    }

    @Override
    public void onClick() {
        ((GameSettings) App.instance().settings()).setReplayEnemyDiploWarNew(this.task.isChecked());
    }
}
