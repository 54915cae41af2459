/*
 * Dropdown callback run when a nation is picked. It refreshes the nation selector for that nation
 * and shows the selector only when a nation is chosen. It then points the opinions view at the
 * nation and refreshes the whole panel.
 */
package app.ui.diplomacy;

import app.diplomacy.Unit;
import app.ui.state.Visibility;
import app.ui.menu2.Dropdown;

public class ViewRefreshCallback
        implements Dropdown.Callback {
    public final DiplomacyPanel2 owner;

    public ViewRefreshCallback(DiplomacyPanel2 panel) {
        this.owner = panel;
    }


    @Override
    public void onSelect() {
        Unit nation = owner.getNationPicker().getSelectedItem();
        owner.getNationSelector().refresh(nation);
        owner.getNationSelector().setVisibility(nation != null ? Visibility.VISIBLE : Visibility.INVISIBLE);
        owner.getOpinionsView().setNation(nation);
        owner.refresh();
    }
}
