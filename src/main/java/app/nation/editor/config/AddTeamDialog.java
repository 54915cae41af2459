/*
 * Builds a dialog that offers the selected map's leagues that are not yet in a team. The
 * constructor walks the map's leagues and skips each one the map reports as in a team. Each
 * remaining league goes into the dropdown, with a 20 by 20 icon from the tile rules, and into a
 * list in the same order, so dropdown index i names list element i. The Add button hands the
 * dropdown and the list to ConfirmAddTeamAction, which applies the pick and calls the listener.
 */
package app.nation.editor.config;

import app.diplomacy.Item;
import app.emoticon.FontFactory;
import app.layout.wrap.WeightedLinearLayout;
import app.phone.util.PhoneNumberFacade;
import app.scenario.editor.AppContext;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.menu2.Dropdown;
import app.ui.menu2.LabelText;
import app.ui.state.ActivationState;

import java.util.ArrayList;
import java.util.List;

public class AddTeamDialog extends SetupWindow {
    public AddTeamDialog(AddTeamListener p_addTeamListener, final AppContext p_scenario) {
        super(PhoneNumberFacade.normalize("AddTeam[i18n]: Add Team"));

        WeightedLinearLayout _layout = LayoutFactory.createVerticalGroup(16);
        setContent(LayoutFactory.withFixedSize(_layout, 480, 280));

        // Both are sized for the league count plus one, but only leagues not in a team are added,
        // so they can end up shorter.
        final Dropdown _teamPicker = new Dropdown(p_scenario.getSelectedMap().getLeagueCount() + 1);
        final List _teams = new ArrayList(p_scenario.getSelectedMap().getLeagueCount() + 1);

        for (int i = 0; i < p_scenario.getSelectedMap().getLeagueCount(); ++i) {
            Item _team = p_scenario.getSelectedMap().getLeague(i);

            if (!p_scenario.getSelectedMap().isInTeam(_team)) {
                final Item.ItemBounds _info = p_scenario.getTileRules().leagueEntryOf(_team);
                _teamPicker.addItem(_team.toString(), FontFactory.createBorder(FontFactory.centerLayout(_info.getStart()), 20, 20));
                _teams.add(_team);
            }
        }

        // Index 0 is preselected, so the first offered league is chosen unless the user picks
        // another.
        _teamPicker.setSelectedIndex(0);

        _layout.appendChild(LayoutFactory.createHorizontalStack(".-", LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.normalize("Coalition[i18n]: Coalition"))), 180),
        _teamPicker));

        _layout.appendFillingChild(LayoutFactory.createEmptyGrid());
        Button _addTeamButton = new Button(PhoneNumberFacade.normalize("Add[i18n]: Add"));
        _addTeamButton.setState(ActivationState.ENABLED_HIGHLIGHTED);
        _addTeamButton.setAction(new ConfirmAddTeamAction(this, _teamPicker, _teams, p_scenario, p_addTeamListener));

        _layout.appendChild(LayoutFactory.rightMiddle(LayoutFactory.withFixedWidth(_addTeamButton, 120)));
    }

    /**
     * ConfirmAddTeamAction calls this after a click on Add, before the dialog closes, whether or
     * not a league was added.
     */
    public interface AddTeamListener {
        public void onConfirm();
    }
}
