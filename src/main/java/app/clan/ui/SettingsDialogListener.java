/*
 * Handles the Update and Cancel buttons of the settings editor dialog. Button 0 reads the edited
 * settings, shows an updating progress dialog and starts an asynchronous save through the base
 * manager with a SettingsUpdateCallback. Button 1 closes the dialog, and other indices are
 * ignored.
 */
package app.clan.ui;

import app.account.status.Contact;
import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.Dialogs;
import app.ui.control.RadioGroup;

public class SettingsDialogListener implements RadioGroup.OnSelectionListener {
    public final SettingsScreen.SettingsScreenContent screen;

    public SettingsDialogListener(SettingsScreen.SettingsScreenContent screen) {
        super();
        this.screen = screen;
    }

    public void onClick() {
    }

    public void onItemSelected(int button) {
        if(button == 0) {
            // Exceptions thrown while reading the settings or starting the save are shown in an
            // error dialog instead of propagating.
            try {
                Contact settings = SettingsScreen.SettingsScreenContent.getEditor(this.screen).getSettings();
                Dialogs.Progress progress = Dialogs.show(PhoneNumberFacade.translate("updating[i18n]: updating") + "...");
                SettingsScreen.SettingsScreenContent.getReport(this.screen).getServices().getBaseManager().setSettingsAsync(new SettingsUpdateCallback(this, progress), settings);
            }
            catch(Exception e) {
                Dialogs.showError(e);
            }
        }
        else if(button == 1) {
            SettingsScreen.SettingsScreenContent.setDone(this.screen).close();
        }
    }
}
