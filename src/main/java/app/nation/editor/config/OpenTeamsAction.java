/*
 * Each click builds a new TeamsDialog for the scenario and shows it on the cached panel. The new
 * dialog fills its team list from the scenario while it is being constructed.
 */
package app.nation.editor.config;

import app.scenario.editor.AppContext;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;

public class OpenTeamsAction extends Button.ClickAdapter {
    public final ScenarioSetupDialog scenarioSetup;
    public final AppContext scenario;

    public OpenTeamsAction(ScenarioSetupDialog p_scenarioSetup, AppContext p_scenario) {
        this.scenarioSetup = p_scenarioSetup;
        this.scenario = p_scenario;
    }

    @Override
    public void onClick() {
        final TeamsDialog _teamsDialog = new TeamsDialog(scenario);
        LayoutFactory.getCachedPanel().show(_teamsDialog);
    }
}
