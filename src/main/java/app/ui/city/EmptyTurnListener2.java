/*
 * Tile info panel host with empty action and unit-selection callbacks; apart from them it only
 * stores the owning panel it was built with.
 */
package app.ui.city;

import app.diplomacy.Unit;
import app.ui.dialog.TileInfoPanel;

class EmptyTurnListener2 implements TileInfoPanel.Host {
	public EmptyTurnListener2(CityActionPanel owner) {
        super();
        this.owner = owner;
	}
	public final CityActionPanel owner;
	@Override
	public void onAction() {}
	@Override
	public void onSelected(Unit unit) {}
}
