/*
 * On each click, reads whether the wrapped ToggleButton2 is checked and writes that boolean to the
 * app-wide GameSettings through setCalculateFast, so the setting follows the toggle.
 */
package app.actions;

import app.App;
import app.game.config.GameSettings;
import app.ui.menu2.ToggleButton2;

public class NationAction extends ToggleButton2.CheckedAdapter {
    public final GameSettingsPage owner;
    public final ToggleButton2 task;

    public NationAction(GameSettingsPage page, ToggleButton2 toggle) {
        this.owner = page;
        this.task = toggle;
    }

    @Override
    public void onClick() {
        ((GameSettings) App.instance().settings()).setCalculateFast(this.task.isChecked());
    }
}
