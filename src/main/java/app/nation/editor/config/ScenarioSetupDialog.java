/*
 * Builds the scenario setup panel: a Balanced toggle and two Setup buttons, with a horizontal
 * Slider between the rows. The toggle starts from the selected map's balanced flag and reports
 * changes through ItemSelectedAction, which also receives the setup listener. The two buttons open
 * TeamsDialog and ParametersDialog through OpenTeamsAction and OpenParametersAction2.
 */
package app.nation.editor.config;

import app.mesh.layout.Orientation;
import app.layout.wrap.WeightedLinearLayout;
import app.phone.util.PhoneNumberFacade;
import app.scenario.editor.AppContext;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.menu2.LabelText;
import app.ui.menu2.Slider;
import app.ui.menu2.ToggleButton2;

public class ScenarioSetupDialog extends SetupWindow {
    public interface ScenarioSetupListener {
        public void onConfirm();
    }

    public ScenarioSetupDialog(ScenarioSetupListener p_scenarioSetupListener, AppContext p_scenario) {
        super(PhoneNumberFacade.normalize("ScenarioSetup[i18n]: Scenario Setup"));

        // The outer group, with spacing 4, only wraps the content group below it, which puts
        // spacing 16 between its rows.
        WeightedLinearLayout _layout = LayoutFactory.createVerticalGroup(4);
        setContent(LayoutFactory.withFixedSize(_layout, 420, 280));

        WeightedLinearLayout _contentLayout = LayoutFactory.createVerticalGroup(16);
        _layout.appendFillingChild(_contentLayout);

        final ToggleButton2 _balancedButton = new ToggleButton2();
        _balancedButton.setSelected(p_scenario.getSelectedMap().isBalanced());
        // The setup listener is handed to ItemSelectedAction rather than kept; nothing else in
        // this dialog calls it.
        _balancedButton.setListener(new ItemSelectedAction(this, p_scenario, _balancedButton, p_scenarioSetupListener));
        _contentLayout.appendChild(LayoutFactory.createHorizontalStack("-.", LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.normalize("Balanced[i18n]: Balanced"))),
        LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(_balancedButton), 120)));


        _contentLayout.appendChild(new Slider(Orientation.HORIZONTAL));

        final Button _editTeamsButton = new Button(PhoneNumberFacade.normalize("Setup[i18n]: Setup") + "...");
        _editTeamsButton.setAction(new OpenTeamsAction(this, p_scenario));

        _contentLayout.appendChild(LayoutFactory.createHorizontalStack("-.", LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.normalize("TeamsOptional[i18n]: Teams (Optional)"))),
        LayoutFactory.rightMiddle(LayoutFactory.withFixedWidth(_editTeamsButton, 120))));

        _contentLayout.appendChild(new Slider(Orientation.HORIZONTAL));

        final Button _editParametersButton = new Button(PhoneNumberFacade.normalize("Setup[i18n]: Setup") + "...");
        _editParametersButton.setAction(new OpenParametersAction2(this, p_scenario));

        _contentLayout.appendChild(LayoutFactory.createHorizontalStack("-.", LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.normalize("Parameters[i18n]: Parameters"))),
        LayoutFactory.rightMiddle(LayoutFactory.withFixedWidth(_editParametersButton, 120))));

        // The empty grid fills the remaining height below the rows.
        _contentLayout.appendFillingChild(LayoutFactory.createEmptyGrid());
    }
}
