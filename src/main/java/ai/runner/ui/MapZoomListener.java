package ai.runner.ui;

import app.ui.map.MapView;
import game.map.hex.HexCoordinate;

/**
 * Listener for the nation widget that drives the main map view: centering on a tile,
 * resetting or scaling the zoom, and clearing the history.
 */
public class MapZoomListener implements NationWidget.Listener {
	public final GameScreen owner;

	public MapZoomListener(GameScreen owner) {
		this.owner = owner;
	}

	@Override
	public void onItemSelected(HexCoordinate coordinate) {
		// The selection is cleared before centering, so the new coordinate is not paired with an
		// earlier selection.
		owner.mapView.clearSelection();
		owner.mapView.centerOnTile(coordinate);
	}

	@Override
	public void onTurn() {
		owner.mapView.setZoom(MapView.TILE_SCALE);
	}

	@Override
	public void onEnabledChange(boolean isSelected) {
		// Selecting doubles the zoom and deselecting halves it, so 1.0 becomes 2.0 or 0.5. Nothing
		// here clamps repeated changes.
		owner.mapView.setZoom(owner.mapView.getZoom() * (isSelected ? 2 : 0.5f));
	}

	@Override
	public void onHide() {
		owner.mapView.clearHistory();
	}

}
