/*
 * Dropdown callback that updates the players and tier dropdowns of a tournament editor panel after
 * a selection, then runs the panel listener.
 */
package app.ui.schedule;

import app.betting.offer.Tournament;
import app.ui.container.BaseWidget;
import app.ui.menu2.Dropdown;
import app.ui.schedule.TournamentEditor.EditorPanel;
import app.ui.state.Visibility;

public class StartGameCallback implements Dropdown.Callback {
    public final EditorPanel panel;

    public StartGameCallback(EditorPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onSelect() {
        // With no ware selected, both dropdowns are hidden; otherwise form index 1 shows both, and
        // higher indexes show the players dropdown only.
        if (EditorPanel.getWareSelect(panel).getSelectedIndex() >= 0) {
            ((BaseWidget) EditorPanel.getPlayersSelect(panel)).setVisibility(
                EditorPanel.getFormSelect(panel).getSelectedIndex() >= 1 ? Visibility.VISIBLE : Visibility.HIDDEN
            );
            ((BaseWidget) EditorPanel.getTierSelect(panel)).setVisibility(
                EditorPanel.getFormSelect(panel).getSelectedIndex() == 1 ? Visibility.VISIBLE : Visibility.HIDDEN
            );
            // An unset tier takes the tournament's advancing count minus one when its form is of
            // Tournament kind; a count of 3 selects index 2, the three-player item in the list
            // AdvancePlayersCallback builds.
            if (EditorPanel.getTierSelect(panel).getSelectedIndex() < 0
                    && EditorPanel.getTournament(panel) != null
                    && EditorPanel.getTournament(panel).getForm() != null
                    && EditorPanel.getTournament(panel).getForm().getKind() == Tournament.kind) {
                EditorPanel.getTierSelect(panel).selectItem(
                    (int) (((Tournament) EditorPanel.getTournament(panel).getForm())
                        .getAdvancingCount())
                        - 1
                );
            } else if (EditorPanel.getTierSelect(panel).getSelectedIndex() < 0) {
                // Without a selected tier or a matching tournament format, the first item is
                // selected.
                EditorPanel.getTierSelect(panel).selectItem(0);
            }
        } else {
            ((BaseWidget) EditorPanel.getPlayersSelect(panel)).setVisibility(Visibility.HIDDEN);
            ((BaseWidget) EditorPanel.getTierSelect(panel)).setVisibility(Visibility.HIDDEN);
        }
        // The listener runs in every case, whether or not a ware is selected.
        EditorPanel.getListener(panel).run();
    }
}
