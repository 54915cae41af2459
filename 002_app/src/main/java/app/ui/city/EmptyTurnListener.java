package app.ui.city;

import app.diplomacy.Unit;
import app.ui.dialog.TileInfoPanel;

/**
 * Tile info host whose callbacks both do nothing.
 */
class EmptyTurnListener implements TileInfoPanel.Host {
	public EmptyTurnListener(CityScreen owner) {
        super();
        this.owner = owner;
	}
	public final CityScreen owner;
	@Override
	public void onAction() {}
	@Override
	public void onSelect(Unit unit) {}
}
