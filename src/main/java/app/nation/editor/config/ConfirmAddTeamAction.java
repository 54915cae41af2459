/*
 * Applies the league picked in AddTeamDialog. The dropdown's selected index looks up the matching
 * league in the list built alongside it, and that league is added with addBatch. The listener is
 * then told and the dialog closes.
 */
package app.nation.editor.config;

import app.diplomacy.Item;
import app.scenario.editor.AppContext;
import app.ui.menu2.Button;
import app.ui.menu2.Dropdown;

import java.util.List;

public class ConfirmAddTeamAction extends Button.ClickAdapter {
    public final AddTeamDialog addTeamDialog;
    public final Dropdown teamPicker;
    public final List teams;
    public final AppContext scenario;
    public final AddTeamDialog.AddTeamListener listener;

    public ConfirmAddTeamAction(final AddTeamDialog p_addTeamDialog, Dropdown p_teamPicker, final List p_teams, AppContext p_scenario, AddTeamDialog.AddTeamListener p_listener) {
        this.addTeamDialog = p_addTeamDialog;
        this.teamPicker = p_teamPicker;
        this.teams = p_teams;
        this.scenario = p_scenario;
        this.listener = p_listener;
    }

    @Override
    public void onClick() {
        // With an index below zero nothing is added, but the listener still runs and the dialog
        // still closes.
        if(teamPicker.getSelectedIndex() >= 0){
            final Item _rootItem = (Item)teams.get(teamPicker.getSelectedIndex());
            scenario.addBatch(_rootItem);
        }

        listener.onConfirm();
        addTeamDialog.close();
    }
}
