/*
 * Button action that opens the translator settings dialog from the window, passing the view
 * settings it was built with.
 */
package app.login;

import app.map.download.ViewSettings;
import app.ui.menu2.Button;

public class ProcessStartTask extends Button.Action {
    public final OptionsPage.OptionsPanel module;
    public final ViewSettings session;

    public ProcessStartTask(OptionsPage.OptionsPanel module, ViewSettings session) {
        this.module = module;
        this.session = session;
    }

    @Override
    public void onClick() {
        app.translator.settings.TranslatorDialog.showFromWindow(session);
    }
}
