/*
 * A tile info panel host that ignores both the panel's action and its unit selections, and only
 * keeps a reference to the city panel.
 */
package app.ui.city;

import app.diplomacy.Unit;
import app.ui.dialog.TileInfoPanel;

public class NoOpCallbackListener implements TileInfoPanel.Host {
    public final CityActionPanel city;

    public NoOpCallbackListener(CityActionPanel city) {
        this.city = city;
    }

    @Override
    public void onAction() {
    }

    @Override
    public void onSelected(Unit unit) {
    }
}
