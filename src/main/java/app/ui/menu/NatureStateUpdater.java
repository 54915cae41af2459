/*
 * Toggle handler that sets the map panel's tab from the toggle state and the current tile
 * selection. When checked, it shows the NATURE tab if a tile is selected, or the empty-generate
 * tab if none is. When unchecked, it hides the tab.
 */
package app.ui.menu;

import app.ui.map.DiplomacyTab;
import app.ui.map.MapPanel;
import app.ui.menu2.ToggleButton2;

public class NatureStateUpdater extends ToggleButton2.CheckedAdapter
{
    public final MapGenScreen	hub;
    public final ToggleButton2 gameState;
    public final MapPanel		stateHolder;

    public NatureStateUpdater(MapGenScreen hub, ToggleButton2 gameState, MapPanel stateHolder)
    {
        this.hub = hub;
        this.gameState = gameState;
        this.stateHolder = stateHolder;
    }

    @Override
    public void onClick()
    {
        // Checks the toggle state first, so the tile selection only matters while the toggle is
        // checked.
        if (gameState.isChecked())
        {
            if (stateHolder.getSelectedTile() != null)
            {
                stateHolder.setTab(DiplomacyTab.NATURE);
            }
            else
            {
                stateHolder.setTab(DiplomacyTab.SPECIAL_EMPTY_GENERATE);
            }
        }
        else
        {
            stateHolder.setTab(DiplomacyTab.SPECIAL_HIDDEN);
        }
    }
}
