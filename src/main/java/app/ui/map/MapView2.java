package app.ui.map;

import app.ui.layouts.LayoutFactory;
import app.ui.container.SingleChildContainer;
import app.layout.wrap.MaxSizeLayout;
import app.refcount.RefCountedBase;
import app.game.session2.SessionHost;
import app.ai.control.BoardHost;
import app.game.save.World;
import game.map.hex.HexCoordinate;
import app.diplomacy.Unit;
import app.model.card.Card;

/** A height-limited holder for a map panel. */
public class MapView2 extends MaxSizeLayout {
	/** Host that supplies the current world and selected unit. */
	public BoardHost game;
	public MapPanel mapState;

	/** Creates the map panel and sets it as this layout's child. */
	public MapView2(BoardHost game) {
		this.game = game;

		// Same 500 limit as the wrapped panel below, so the panel never grows taller than this
		// layout.
		this.setMaxHeight(500);

		mapState = new MapPanel(game, null);
		setChild(LayoutFactory.withMaxHeight(mapState, 500));
	}

	public void setPanel(SingleChildContainer wrapper) {
		// Detaches this view from its current parent first; that parent is assumed to be a
		// single-child container.
		if (this.getParent() != null) {
			((SingleChildContainer) this.getParent()).setChild(null);
		}

		wrapper.setChild(this);
	}

	public void highlightNation(Unit nation) {
		mapState.onChildChanged(nation);
		// Every change below pushes the current world again after updating the panel. The host
		// must be a SessionHost, or the cast fails.
		mapState.setSelectedTile(game.getOwner());
	}

	public void unhighlightNation(Unit nation) {
		mapState.setFlagLayer(nation);
		mapState.setSelectedTile(game.getOwner());
	}

	public RefCountedBase getOverlay() {
		return mapState.getMapStyle();
	}

	/**
	 * Selects a nation on the map panel.
	 *
	 * @param nation A nation to select.
	 */
	public void selectNation(Unit nation) {
		mapState.setBorderLayer(nation);
		mapState.setSelectedTile(game.getOwner());
	}

	public void setRoute(Card aiState) {
		mapState.setUnitLayer(aiState);
		mapState.setSelectedTile(game.getOwner());
	}

	/**
	 * Sets the highlighted tile.
	 *
	 * @param mapTile A tile to highlight.
	 */
	public void setHighlight(HexCoordinate mapTile) {
		mapState.setCursor(mapTile);
		mapState.setSelectedTile(game.getOwner());
	}

	/**
	 * Changes the display layer and refreshes the selected unit and world.
	 *
	 * @param layer A display layer to use.
	 */
	public void setLayer(DiplomacyTab layer) {
		mapState.setTab(layer);
		// The selected unit is refreshed before the world, matching the order of the other
		// setters.
		mapState.setOverlayLayer(game.getMember());
		mapState.setSelectedTile(game.getOwner());
	}
}
