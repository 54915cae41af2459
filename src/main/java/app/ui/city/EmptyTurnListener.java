/*
 * Tile info panel host whose action and unit-selection callbacks both do nothing; it only keeps a
 * reference to its owning panel.
 */
package app.ui.city;

import app.diplomacy.Unit;
import app.ui.dialog.TileInfoPanel;

class EmptyTurnListener implements TileInfoPanel.Host {
	public EmptyTurnListener(CityActionPanel owner) {
        super();
        this.owner = owner;
	}
	public final CityActionPanel owner;
	@Override
	public void onAction() {}
	@Override
	public void onSelected(Unit unit) {}
}
