/*
 * Each time a dropdown entry is chosen, turns the selected index into an event speed and stores it
 * in the app-wide GameSettings; for example, index 3 gives (3 + 5) / 10 = 0.8.
 */
package app.actions;

import app.App;
import app.game.config.GameSettings;
import app.ui.menu2.Dropdown;

public class ScaleListener implements Dropdown.Callback {
    public final GameSettingsPage owner;
    public final Dropdown source;

    public ScaleListener(GameSettingsPage page, Dropdown dropdown) {
        this.owner = page;
        this.source = dropdown;
    }

    @Override
    public void onSelect() {
        // index 0 maps to 0.5, each further step adds 0.1
        float speed = (this.source.getSelectedIndex() + 5) / 10.0F;
        ((GameSettings) App.instance().settings()).setEventSpeed(speed);
    }
}
