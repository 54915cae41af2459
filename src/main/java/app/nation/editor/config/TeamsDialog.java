/*
 * Lists the teams of the scenario's selected map with Add and Remove buttons. fillTeamList
 * rebuilds the rows from the map's ties in order, each with a 32 by 32 icon from the tile rules,
 * so a row index is a getTieAt index for RemoveTeamAction. The actions and listeners reach the
 * list and buttons through the static accessors and call reloadTeams after each change.
 */
package app.nation.editor.config;

import app.diplomacy.Batch;
import app.diplomacy.Item;
import app.emoticon.FontFactory;
import app.layout.wrap.WeightedLinearLayout;
import app.mesh.layout.Orientation;
import app.phone.util.PhoneNumberFacade;
import app.scenario.editor.AppContext;
import app.ui.layout.split.KineticScroller;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.menu2.ButtonGroup;
import app.ui.state.ActivationState;

public class TeamsDialog extends SetupWindow {
    public AppContext scenario;
    public ButtonGroup teamList;
    public Button addButton;
    public Button removeButton;

    public TeamsDialog(AppContext p_scenario) {
        super(PhoneNumberFacade.normalize("Teams[i18n]: Teams"));

        this.scenario = p_scenario;

        WeightedLinearLayout _layout = LayoutFactory.createVerticalGroup(16);
        setContent(LayoutFactory.withFixedSize(_layout, 480, 400));

        teamList = new ButtonGroup(50);
        teamList.setListener(new TeamSelectionListener(this));
        _layout.appendFillingChild(new KineticScroller(Orientation.VERTICAL, false, teamList));

        addButton = new Button(PhoneNumberFacade.normalize("Add[i18n]: Add") + "...");
        addButton.setAction(new OpenAddTeamAction(this, p_scenario));

        removeButton = new Button(PhoneNumberFacade.normalize("Remove[i18n]: Remove"));
        removeButton.setAction(new RemoveTeamAction(this, p_scenario));

        _layout.appendChild(LayoutFactory.createHorizontalStack("--", addButton, removeButton));

        // This runs last because it sets the state of both buttons, so they must already exist.
        fillTeamList();
    }

    public static ButtonGroup getTeamList(final TeamsDialog p_teamsDialog) {
        return p_teamsDialog.teamList;
    }

    public static Button getRemoveButton(final TeamsDialog p_teamsDialog) {
        return p_teamsDialog.removeButton;
    }

    public static void reloadTeams(final TeamsDialog p_teamsDialog) {
        p_teamsDialog.fillTeamList();
    }

    public final void fillTeamList() {
        // Cleared first so that a reload replaces the rows instead of adding to them.
        teamList.clear();

        for (int i = 0; i < scenario.getSelectedMap().getTieCount(); i++) {
            final Batch _team = scenario.getSelectedMap().getTieAt(i);

            final Item.ItemBounds _info = scenario.getTileRules().leagueEntryOfBatch(_team);
            teamList.add(_team.toString(), FontFactory.createBorder(FontFactory.centerLayout(_info.getStart()), 32, 32));
        }

        // Add is disabled once the tie count reaches the league count. For example, 4 teams on a
        // map with 4 leagues disables it, while 3 leaves it enabled.
        addButton.setState(scenario.getSelectedMap().getTieCount() >= scenario.getSelectedMap().getLeagueCount() ? ActivationState.DISABLED : ActivationState.ENABLED);
        removeButton.setState(ActivationState.DISABLED);
    }
}
