/*
 * On each click, passes the wrapped ToggleButton2's checked state to setReplayPersonalDiploWarNew
 * on the app-wide GameSettings, so the stored flag follows the toggle's current state.
 */
package app.actions;

import app.App;
import app.game.config.GameSettings;
import app.ui.menu2.ToggleButton2;

public class ReplayPersonalDiploWarNewToggle extends ToggleButton2.CheckedAdapter {
    public final GameSettingsPage owner;
    public final ToggleButton2 task;

    public ReplayPersonalDiploWarNewToggle(GameSettingsPage page, ToggleButton2 toggle) {
        this.owner = page;
        this.task = toggle;
    }

    @Override
    public void onClick() {
        ((GameSettings) App.instance().settings()).setReplayPersonalDiploWarNew(this.task.isChecked());
    }
}
