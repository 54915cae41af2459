/*
 * Applies the food dropdown's chosen LevelValue to the host's payload when a new level is picked,
 * then tells the FoodListener. Nothing happens without a member or a selection.
 */
package app.ui.diplomacy;

import app.ai.control.BoardHost;
import app.diplomacy.LevelValue;
import app.game.session2.GameSession2;
import app.game.session2.SessionHost;
import app.game.undo.MutableWorld;
import app.diplomacy.Unit;
import app.ui.menu2.ButtonGroup2;

/**
 * Applies the level chosen in the food panel's dropdown and notifies the listener.
 */
public class PolicyChangeListener
        implements ButtonGroup2.SelectionListener {

    public final FoodPanel panel;
    public final BoardHost host;
    public final FoodPanel.FoodListener listener;

    public PolicyChangeListener(FoodPanel panel, BoardHost host, FoodPanel.FoodListener listener) {
        this.panel = panel;
        this.host = host;
        this.listener = listener;
    }

    @Override
    public void onSelected() {
        int index = FoodPanel.getFoodDropdown(panel).getSelectedIndex();
        // Skips index -1 (no selection) and the level already matching getPrimaryStat(), so
        // re-selecting the current item neither applies nor notifies.
        if (index >= 0 && 
            host.getMember() != null && 
            index != host.getMember().getPrimaryStat().ordinal()) {
            host.getPayload().setFoodStat(LevelValue.cachedValues()[FoodPanel.getFoodDropdown(panel).getSelectedIndex()]);
            // Set, apply, then notify: the listener runs only after the payload change has been
            // applied.
            host.getPayload().apply();
            listener.onFoodChanged();
        }//end if
    }//end onItemSelected
}//end PolicyChangeListener
