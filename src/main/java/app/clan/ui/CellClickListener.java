/*
 * When the save action fires, this marks item 0 of the status object that setDone returns for the
 * owning settings content as active.
 */
package app.clan.ui;

import app.ui.state.ControlState;

public class CellClickListener implements ActionBar.SaveAction {
    public final SettingsScreen.SettingsScreenContent owner;

    @Override
    public void onAction() {
        SettingsScreen.SettingsScreenContent.setDone(this.owner).setItemStatus(0, ControlState.ACTIVE);
    }

    public CellClickListener(SettingsScreen.SettingsScreenContent content) {
        this.owner = content;
    }
}
