/*
 * Rebuilds the tier dropdown of a tournament editor panel whenever a selection changes, then hands
 * control to the form dropdown's callback and finally to the panel listener.
 */
package app.ui.schedule;

import app.betting.offer.GameSettings;
import app.ui.menu2.Dropdown;
import app.ui.schedule.TournamentEditor.EditorPanel;
import app.phone.util.PhoneNumberFacade;

public class AdvancePlayersCallback implements Dropdown.Callback {
    public final EditorPanel panel;

    public AdvancePlayersCallback(EditorPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onSelect() {
        // Items are cleared first, so with no ware selected the tier list stays empty.
        EditorPanel.getTierSelect(panel).clearItems();
        if (EditorPanel.getWareSelect(panel).getSelectedIndex() >= 0) {
            GameSettings game =
                    EditorPanel.getWares(panel)[EditorPanel.getWareSelect(panel)
                        .getSelectedIndex()].getDetails();
            EditorPanel.getTierSelect(panel).addItem(
                PhoneNumberFacade.normalize("Advancing1player[i18n]: Advancing: 1 Player")
            );
            // Tier items start at 2 and stop below getCreatedAt(); with 4 the list holds the 1, 2
            // and 3 player items, so an item's index is its count minus one.
            for (int tier = 2; tier < game.getCreatedAt(); tier++) {
                EditorPanel.getTierSelect(panel).addItem(
                    PhoneNumberFacade.format(
                        "AdvancingXplayers[i18n]: Advancing: {0} Players",
                        new Object[] { String.valueOf(tier) }
                    )
                );
            }
        }
        // The form dropdown's callback runs after the list is rebuilt, so it sees the new tier
        // items.
        EditorPanel.getFormSelect(panel).getCallback().onSelect();
        EditorPanel.getListener(panel).run();
    }
}
