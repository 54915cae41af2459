/*
 * Removes the team at the list's selected index from the selected map with removeBatch, then
 * rebuilds the list. TeamsDialog adds rows in getTieAt order, so the row index maps straight to a
 * tie.
 */
package app.nation.editor.config;

import app.scenario.editor.AppContext;
import app.ui.menu2.Button;

public class RemoveTeamAction extends Button.ClickAdapter {
    public final TeamsDialog teamsDialog;
    public final AppContext scenario;

    public RemoveTeamAction(final TeamsDialog p_teamsDialog, AppContext p_scenario) {
        this.teamsDialog = p_teamsDialog;
        this.scenario = p_scenario;
    }

    @Override
    public void onClick() {
        scenario.removeBatch(scenario.getSelectedMap().getTieAt(TeamsDialog.getTeamList(teamsDialog).getSelectedIndex()));
        TeamsDialog.reloadTeams(teamsDialog);
    }
}
