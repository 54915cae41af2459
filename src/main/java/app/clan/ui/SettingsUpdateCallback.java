/*
 * Completes the asynchronous settings save started by SettingsDialogListener. On success it closes
 * the progress dialog and shows a translated Settings Updated notice. It then calls the screen's
 * done listener, re-highlights the Update button and closes the dialog. On error it closes the
 * progress dialog and shows the exception, leaving the editor dialog open.
 */
package app.clan.ui;

import app.render.task.Action;
import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.Dialogs;
import app.ui.control.AbstractPanel;
import app.ui.layouts.Dialogs.ProgressDialog;
import app.ui.state.ActivationState;

public class SettingsUpdateCallback extends Action {
    public final Dialogs.Progress progress;
    public final SettingsDialogListener parent;

    public SettingsUpdateCallback(SettingsDialogListener parent, Dialogs.Progress progress) {
        super();
        this.parent = parent;
        this.progress = progress;
    }

    @Override
    public void onDone() {
        ((ProgressDialog) this.progress).close();
        CharSequence message = PhoneNumberFacade.translate("SettingsUpdated[i18n]: Settings Updated");
        SettingsScreen.SettingsScreenContent.getReport(this.parent.screen).getUi().getNotices().show(message);
        // The done listener is the ClanRefreshAction set by the SettingsScreen constructor, and it
        // runs before the dialog is closed.
        SettingsScreen.SettingsScreenContent.getDone(this.parent.screen).onDone();
        ActivationState style = ActivationState.ENABLED_HIGHLIGHTED;
        SettingsScreen.SettingsScreenContent.setDone(this.parent.screen).setItemTheme(0, style);
        ((AbstractPanel) SettingsScreen.SettingsScreenContent.setDone(this.parent.screen)).close();
    }

    public void onError(Exception e) {
        ((ProgressDialog) this.progress).close();
        Dialogs.showError(e);
    }
}
