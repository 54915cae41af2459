package app.ui.map;

import app.ai.control.AiRunner;
import app.ai.control.BoardHost;
import app.diplomacy.Unit;
import app.feature.capture.Recordable;
import app.game.save.World;
import app.game.session2.GameSession2;
import app.game.undo.MutableWorld;
import app.input.TouchGesture;
import app.model.card.Card;
import app.plan.codec.Plan;
import app.ui.layout.ContentLayout;
import game.map.hex.HexCoordinate;

/**
 * Map component holding the selected tile, render mode and overlay layers,
 * drawn through {@link MapRenderer}.
 */
public final class MapModel extends ContentLayout implements MapRenderer.NationResolver {
    /**
     * Receives the tile hit by a tap.
     */
    public interface TileSelectionListener {
        void onTileSelected(HexCoordinate coordinate);
    }


    public World selectedTile;
    public Unit overlayLayer;
    public Unit borderLayer;
    public DiplomacyTab mode;
    public Unit highlightLayer;
    public Unit flagLayer;
    public BoardHost source;
    public TileSelectionListener selectionListener;

    public Card unitLayer;

    public MapModel(BoardHost source, TileSelectionListener selectionListener) {
        this.source = source;
        this.selectionListener = selectionListener;
    }

    /**
     * Returns the plan from the session's world when a source is bound
     * (null without a world), otherwise loads it through {@link AiRunner}.
     */
    @Override
    public Plan resolve(Unit unit) {
        // The source is assumed to be a GameSession2; any other BoardHost makes this cast throw.
        GameSession2 session = (GameSession2) source;
        if (session != null) {
            MutableWorld world = (MutableWorld) session.getPayload();
            // A bound session with no world yet gives null rather than falling back to AiRunner.
            return world != null ? world.resolveEntity(unit) : null;
        }
        // Only reached when the model was built without a source.
        return AiRunner.loadMind(unit);
    }

    public void setOverlayLayer(Unit overlay) {
        this.overlayLayer = overlay;
    }

    public void setBorderLayer(Unit border) {
        this.borderLayer = border;
    }

    public Unit getOverlayLayer() {
        return overlayLayer;
    }

    public Unit getBorderLayer() {
        return borderLayer;
    }

    /**
     * Returns the render mode.
     *
     * @return map layer mode
     */
    public DiplomacyTab getMode() {
        return mode;
    }

    /**
     * Returns the highlight overlay layer.
     *
     * @return highlight overlay or null
     */
    public Unit getHighlightLayer() {
        return highlightLayer;
    }

    /**
     * Returns the flag overlay layer.
     *
     * @return flag overlay or null
     */
    public Unit getFlagLayer() {
        return flagLayer;
    }

    /**
     * Returns the unit layer.
     *
     * @return unit layer
     */
    public Card getUnitLayer() {
        return unitLayer;
    }

    /**
     * Returns the selected tile.
     *
     * @return selected tile
     */
    public World getSelectedTile() {
        return selectedTile;
    }

    /**
     * Returns the hex grid width for rendering.
     *
     * @return grid width
     */
    public static int scaleWidth(World board, int width) {
        return MapRenderer.scaleWidth(board, width);
    }

    /**
     * Returns the hex grid height for rendering.
     *
     * @return grid height
     */
    public static int scaleHeight(World board, int height) {
        return MapRenderer.scaleHeight(board, height);
    }

    @Override
    public int measureWidth(int width) {
        if (selectedTile == null) {
            return 0;
        }
        // A null tile measures 0 so an empty map takes no space.
        return scaleWidth(selectedTile, width);
    }

    @Override
    public int measureHeight(int height) {
        if (selectedTile == null) {
            return 0;
        }
        return scaleHeight(selectedTile, height);
    }

    @Override
    public int getContext() {
        return 0;
    }

    @Override
    public int getMeasuredHeight() {
        return 0;
    }

    /**
     * Sets the selected tile.
     *
     * @param selectedTile the tile
     */
    public void setSelectedTile(World selectedTile) {
        this.selectedTile = selectedTile;
    }

    /**
     * Sets the unit layer.
     *
     * @param unitLayer unit layer or null
     */
    public void setUnitLayer(Card unitLayer) {
        this.unitLayer = unitLayer;
    }

    /**
     * The hit area is the whole component rectangle, not just the hex shapes, so taps in the
     * corners still reach dispatchTouch.
     */
    @Override
    public boolean hitTest(int x, int y) {
        int w = getW();
        int h = getHeight();
        return x >= 0 && y >= 0 && x < w && y < h;
    }

    /**
     * Sets the render mode.
     *
     * @param mode map layer mode
     */
    public void setMode(DiplomacyTab mode) {
        this.mode = mode;
    }

    /**
     * Sets the highlight overlay layer.
     *
     * @param overlay overlay layer or null
     */
    public void setHighlightLayer(Unit overlay) {
        this.highlightLayer = overlay;
    }

    /**
     * Sets the flag overlay layer.
     *
     * @param overlay overlay layer or null
     */
    public void setFlagLayer(Unit overlay) {
        this.flagLayer = overlay;
    }

    /**
     * On a tap, reports the tile under the given point to the listener.
     */
    @Override
    public boolean dispatchTouch(boolean isTap, boolean isDoubleClick, int x, int y, TouchGesture touch) {
        // Only real taps select; with no listener nothing is reported, yet the event still counts
        // as handled.
        if (isTap && selectionListener != null) {
            int w = getW();
            int h = getHeight();
            // tileAt returns null for points outside every tile, and those taps are dropped.
            HexCoordinate tile = MapRenderer.tileAt(selectedTile, w, h, x, y);
            if (tile != null) {
                selectionListener.onTileSelected(tile);
            }
        }
        // Always returns true, so taps never pass on to components underneath.
        return true;
    }

    @Override
    public boolean dispatchMotion(int event, boolean isDoubleClick, float delta, int x, int y, TouchGesture touch) {
        // isDoubleClick is passed as the isTap argument, so only a touch reported as a double
        // click selects a tile.
        return dispatchTouch(isDoubleClick, false, x, y, touch);
    }

    public void dispose() {
    }

    @Override
    public void attach(Recordable gfx) {
        int w = getW();
        int h = getHeight();
        // This model is passed as the NationResolver, so the renderer resolves plans through
        // resolve.
        MapRenderer.render(gfx, selectedTile, w, h,
                mode, highlightLayer, overlayLayer, borderLayer, flagLayer, unitLayer, this);
    }

}
