/*
 * Opens an AddTeamDialog for the scenario. Its TeamAddedListener holds this action and uses it to
 * reach the TeamsDialog, which rebuilds its list after Add is clicked.
 */
package app.nation.editor.config;

import app.scenario.editor.AppContext;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;

public class OpenAddTeamAction extends Button.ClickAdapter {
    public final TeamsDialog teamsDialog;
    public final AppContext scenario;

    public OpenAddTeamAction(final TeamsDialog p_teamsDialog, AppContext p_scenario) {
        this.teamsDialog = p_teamsDialog;
        this.scenario = p_scenario;
    }

    @Override
    public void onClick() {
        LayoutFactory.getCachedPanel().show(new AddTeamDialog(new TeamAddedListener(this), scenario));
    }
}
