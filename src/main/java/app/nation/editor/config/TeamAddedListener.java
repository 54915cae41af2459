/*
 * After Add is clicked in AddTeamDialog, rebuilds the team list of the TeamsDialog that
 * OpenAddTeamAction belongs to.
 */
package app.nation.editor.config;

public class TeamAddedListener implements AddTeamDialog.AddTeamListener {
    public final OpenAddTeamAction dialog;

    public TeamAddedListener(final OpenAddTeamAction p_dialog) {
        this.dialog = p_dialog;
    }

    @Override
    public void onConfirm() {
        TeamsDialog.reloadTeams(dialog.teamsDialog);
    }
}
