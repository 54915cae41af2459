/*
 * Each click builds a new ParametersDialog for the scenario and shows it on the cached panel. No
 * listener is passed, so nothing here refreshes when that dialog closes.
 */
package app.nation.editor.config;

import app.scenario.editor.AppContext;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;

public class OpenParametersAction2 extends Button.ClickAdapter {
    public final ScenarioSetupDialog scenarioSetup;
    public final AppContext scenario;

    public OpenParametersAction2(ScenarioSetupDialog p_scenarioSetup, AppContext p_scenario) {
        this.scenarioSetup = p_scenarioSetup;
        this.scenario = p_scenario;
    }

    @Override
    public void onClick() {
        final ParametersDialog _parametersDialog = new ParametersDialog(scenario);
        LayoutFactory.getCachedPanel().show(_parametersDialog);
    }
}
