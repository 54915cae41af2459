package ai.runner.ui;

import app.civ.Element;
import app.game.map.Tile;
import app.ui.map.MapView;

/**
 * Map view listener of the game screen: a tile picked on the map goes to the screen's selection,
 * and the visible map bounds go to the nation widget.
 */
public class EntryInputHandler implements MapView.ViewListener {
	public final GameScreen owner;

	public EntryInputHandler(GameScreen owner) {
		this.owner = owner;
	}

	@Override
	public void onSelectionChanged(Tile tile, Element element, boolean longPress) {
		// A long press forces the tile panel open.
		owner.handleSelection(tile, element, longPress);
	}

	@Override
	public void onViewportChanged(float zoom, float min, float max) {
	}

	@Override
	public void onViewportBounds(float left, float top, float right, float bottom) {
		owner.nationWidget.setBorder(left, top, right, bottom);
	}

	@Override
	public void onSpeedChanged(int level) {
	}
}
