/*
 * Checkbox handler that, on each click, copies the checked state into the global debug setting and
 * the stored i18n setting, then notifies the options panel.
 */
package app.login;

import app.i18n.bundle.MessageBundle2;
import app.map.download.ViewSettings;
import app.ui.menu2.ToggleButton2;

public class ExitTask extends ToggleButton2.CheckedAdapter {
    public final OptionsPage.OptionsPanel module;
    public final ToggleButton2 game;
    public final ViewSettings session;

    public ExitTask(OptionsPage.OptionsPanel module, ToggleButton2 game, ViewSettings session) {
        this.module = module;
        this.game = game;
        this.session = session;
    }

    @Override
    public void onClick() {
        MessageBundle2.Settings2.setDebug(game.isChecked());

        session.setLanguageI18na(game.isChecked());

        // onAccept runs after both writes, so the callback sees the new values.
        module.callback.onAccept();
    }
}
