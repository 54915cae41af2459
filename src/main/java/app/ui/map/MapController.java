package app.ui.map;

import app.ai.control.BoardHost;
import app.diplomacy.Unit;
import app.game.save.World;
import app.model.card.Card;
import app.layout.wrap.BufferedWidget;

/**
 * Buffered widget wrapping a {@link MapModel}; every setter that changes the
 * model marks the widget dirty.
 */
public final class MapController extends BufferedWidget {

    /** Clock value of the selected tile when it was last seen, or -1. */
    public long selectedTileId = -1L;

    /**
     * Optional callback for tile selection events.
     */
    public interface MapControllerListener extends MapModel.TileSelectionListener {}
    /**
     * The listener goes straight into the MapModel, which is the only place taps are turned into
     * tile selections.
     */
    public MapController(BoardHost source, MapControllerListener listener, boolean autoFitPanels) {
        super(new MapModel(source, listener), autoFitPanels);
    }

    /**
     * Returns the unit layer.
     *
     * @return unit layer
     */
    public Card getUnitLayer() {
        return getContent().getUnitLayer();
    }

    /**
     * Returns the currently selected tile.
     *
     * @return selected tile or null
     */
    public World getSelectedTile() {
        return getContent().getSelectedTile();
    }

    /**
     * Sets the selected tile and marks the widget dirty if the tile or its
     * clock value changed.
     *
     * @param selectedTile tile to select
     */
    public void setSelectedTile(World selectedTile) {
        // Tiles are compared by identity; on a new tile the buffer is reset and the clock value
        // recorded, while clearing to null only marks dirty and leaves selectedTileId unchanged.
        if (selectedTile != getContent().getSelectedTile()) {
            getContent().setSelectedTile(selectedTile);
            if (selectedTile != null) {
                releaseBuffer();
                this.selectedTileId = selectedTile.getClock() != null ? selectedTile.getClock().getTurnCount() : -1L;
            }
            markDirty();
        } else if (selectedTile != null && this.selectedTileId != (selectedTile.getClock() != null ? selectedTile.getClock().getTurnCount() : -1L)) {
            // A reselected tile with a null clock is recorded as -1, as in the first branch.
            this.selectedTileId = selectedTile.getClock() != null ? selectedTile.getClock().getTurnCount() : -1L;
            markDirty();
        }
    }

    /**
     * Sets the hover layer and marks the widget dirty if it changed.
     *
     * @param hover hover layer
     */
    public void onChildChanged(Unit hover) {
        // The hover value is stored in the model's border layer field, so getHoverLayer reads it
        // back from there.
        if (hover != getContent().getBorderLayer()) {
            getContent().setBorderLayer(hover);
            markDirty();
        }
    }

    /**
     * Sets the model's highlight layer and marks the widget dirty if it changed.
     *
     * @param border highlight layer
     */
    public void setBorderLayer(Unit border) {
        // This setter writes the model's highlight layer, not its border layer.
        if (border != getContent().getHighlightLayer()) {
            getContent().setHighlightLayer(border);
            markDirty();
        }
    }

    /**
     * Sets the flag layer and marks the widget dirty if it changed.
     *
     * @param flag flag overlay
     */
    public void setFlagLayer(Unit flag) {
        if (flag != getContent().getFlagLayer()) {
            getContent().setFlagLayer(flag);
            markDirty();
        }
    }

    /**
     * Returns the overlay layer.
     *
     * @return overlay or null
     */
    public Unit getOverlayLayer() {
        return getContent().getOverlayLayer();
    }

    /**
     * Returns the hover layer.
     *
     * @return hover overlay or null
     */
    public Unit getHoverLayer() {
        return getContent().getBorderLayer();
    }

    /**
     * Returns the current render mode.
     *
     * @return map layer mode
     */
    public DiplomacyTab getMode() {
        return getContent().getMode();
    }

    /**
     * Returns the model's highlight layer.
     *
     * @return highlight layer or null
     */
    public Unit getFlagLayer() {
        // Reads the model's highlight layer; setBorderLayer writes the same field.
        return getContent().getHighlightLayer();
    }

    /**
     * Returns the model's flag layer.
     *
     * @return flag layer or null
     */
    public Unit getHighlightLayer() {
        // Reads the model's flag layer, the field setFlagLayer writes.
        return getContent().getFlagLayer();
    }

    /**
     * Returns the hex grid width for rendering, or 0 without a selected tile.
     *
     * @return grid width
     */
    @Override
    public int measureWidth(int width) {
        World tile = getSelectedTile();
        if (tile != null) {
            // The available width is handed on as the height argument of tileValue, which passes
            // it to MapModel.scaleWidth.
            return tileValue(tile, width);
        }
        return 0;
    }

    /**
     * Returns the hex grid width from a tile board.
     *
     * @param board tile board
     * @return grid width
     */
    public static int tileValue(World board, int height) {
        return MapModel.scaleWidth(board, height);
    }

    /**
     * Returns the hex grid height for rendering, or 0 without a selected tile.
     *
     * @return grid height
     */
    @Override
    public int measureHeight(int height) {
        World tile = getSelectedTile();
        if (tile != null) {
            // The available height is handed on as the width argument of tileValueAt.
            return tileValueAt(tile, height);
        }
        return 0;
    }

    /**
     * Returns the hex grid height from a tile board.
     *
     * @param board tile board
     * @return grid height
     */
    public static int tileValueAt(World board, int width) {
        return MapModel.scaleHeight(board, width);
    }

    /**
     * Sets the overlay layer and marks the widget dirty if it changed.
     *
     * @param overlay overlay to draw or null
     */
    public void setOverlayLayer(Unit overlay) {
        if (overlay != getContent().getOverlayLayer()) {
            getContent().setOverlayLayer(overlay);
            markDirty();
        }
    }

    /**
     * Sets the unit layer and marks the widget dirty if it changed.
     *
     * @param unitLayer unit layer to overlay or null
     */
    public void setUnitLayer(Card unitLayer) {
        if (unitLayer != getContent().getUnitLayer()) {
            getContent().setUnitLayer(unitLayer);
            markDirty();
        }
    }

    /**
     * Sets the render mode and marks the widget dirty if it changed.
     *
     * @param mode render mode
     */
    public void setMode(DiplomacyTab mode) {
        if (mode != getContent().getMode()) {
            getContent().setMode(mode);
            markDirty();
        }
    }

    @Override
    public int getContext() {
        // Zero minimums let the layout shrink the map freely; measureWidth and measureHeight
        // report the real size.
        return 0;
    }

    @Override
    public int getMeasuredHeight() {
        return 0;
    }

    public MapModel getContent() {
        // The constructor always wraps a MapModel, so this cast holds.
        return (MapModel) getWrappedChild();
    }

}
