/*
 * A tile info panel host whose action and unit-selection callbacks do nothing; its own methods
 * never use the city panel it holds.
 */
package app.ui.city;

import app.diplomacy.Unit;
import app.ui.dialog.TileInfoPanel;

public class NoOpTurnListener implements TileInfoPanel.Host {
    public final CityActionPanel city;

    public NoOpTurnListener(CityActionPanel city) {
        this.city = city;
    }

    @Override
    public void onAction() {
    }

    @Override
    public void onSelected(Unit unit) {
    }
}
