/*
 * Hosts a MapController, which wraps a MapModel, inside a margin layout. Tile, mode and layer
 * changes pass down to the controller only when they differ from what it already holds. After the
 * child map is drawn, the panel paints an optional border rectangle and a blinking cursor on top
 * of it. Border insets are stored as fractions of the panel size and become pixels at draw time,
 * and the blink phase is timed from the last setCursor call.
 */
package app.ui.map;

import app.ai.control.BoardHost;
import app.diplomacy.Unit;
import app.feature.capture.Recordable;
import app.game.save.World;
import app.refcount.RefCountedBase;
import app.math.MathUtils;
import app.model.card.Card;
import app.nav.AppContext;
import app.layout.wrap.MarginLayout;
import game.map.hex.HexCoordinate;

/**
 * Panel that renders a tile map using hexagonal tiles.
 */
public final class MapPanel extends MarginLayout {
    public interface MapPanelListener extends MapController.MapControllerListener {}
    /**
     * Stays false until setBorder runs; left and right are fractions of the width, top and bottom
     * fractions of the height.
     */
    public boolean hasBorder;
    public float borderLeft;
    public float borderTop;
    public float borderRight;
    public float borderBottom;
    public HexCoordinate cursor;
    /**
     * The cursor is shown for one period and hidden for the next, counted from blinkStartTime.
     */
    private static final long CURSOR_BLINK_MS = 600;
    public long blinkStartTime;
    /**
     * Turn count of the last tile passed down, or -1 for a tile without a clock, so the same tile
     * object can be pushed again once its turn advances; it starts at 0 and is left unchanged when
     * null is set.
     */
    public long selectedTileId;
    public MapPanel() {
        this(null);
    }

    public MapPanel(BoardHost source) {
        this(source, null);
    }

    /**
     * Both shorter constructors end here with null source and/or listener; the controller is built
     * with auto-fit on and becomes the child that getContent casts back.
     */
    public MapPanel(BoardHost source, MapPanelListener listener) {
        super(new MapController(source, listener, true));
    }

    /**
     * Sets which tile to draw inside this panel.
     *
     * @param selectedTile tile to render or null
     */
    public void setSelectedTile(World selectedTile) {
        // Returns early only for the same reference with a matching turn count; e.g. tile A stored
        // at turn 5 and passed again at turn 6 goes on to the controller, which then marks itself
        // dirty.
        if (selectedTile == getContent().getSelectedTile() && (selectedTile == null || this.selectedTileId == (selectedTile.getClock() != null ? selectedTile.getClock().getTurnCount() : -1L))) {
            return;
        }
        getContent().setSelectedTile(selectedTile);
        if (selectedTile != null) {
            this.selectedTileId = selectedTile.getClock() != null ? selectedTile.getClock().getTurnCount() : -1L;
        }
    }

    /**
     * Returns the currently selected tile.
     *
     * @return selected tile or null when none is set
     */
    public World getSelectedTile() {
        return getContent().getSelectedTile();
    }

    public RefCountedBase getMapStyle() {
        return getContent().getOverlay();
    }

    /**
     * Sets the render mode.
     *
     * @param mode render mode
     */
    public void setTab(DiplomacyTab mode) {
        if (mode == getContent().getMode()) {
            return;
        }
        getContent().setMode(mode);
    }

    /**
     * Sets the overlay layer.
     *
     * @param overlay overlay or null
     */
    public void setOverlayLayer(Unit overlay) {
        if (overlay == getContent().getOverlayLayer()) {
            return;
        }
        getContent().setOverlayLayer(overlay);
    }

    /**
     * Sets the unit layer.
     *
     * @param unitLayer unit layer to overlay or null
     */
    public void setUnitLayer(Card unitLayer) {
        if (unitLayer == getContent().getUnitLayer()) {
            return;
        }
        getContent().setUnitLayer(unitLayer);
    }

    /**
     * Sets the hex cursor to render as a blinking overlay.
     *
     * @param cursor cursor position or null
     */
    public void setCursor(HexCoordinate cursor) {
        this.cursor = cursor;
        // Restarting the timer makes a newly placed cursor visible at once.
        this.blinkStartTime = AppContext.getInstance().getTime();
    }

    public void onChildChanged(Unit hover) {
        if (hover == getContent().getHoverLayer()) {
            return;
        }
        getContent().onChildChanged(hover);
    }

    public void setBorderLayer(Unit border) {
        // The controller's getFlagLayer returns the model's highlight layer, the field its
        // setBorderLayer writes, so this compares like with like; setFlagLayer mirrors it through
        // getHighlightLayer, which returns the flag layer.
        if (border == getContent().getFlagLayer()) {
            return;
        }
        getContent().setBorderLayer(border);
    }

    public void setFlagLayer(Unit flag) {
        if (flag == getContent().getHighlightLayer()) {
            return;
        }
        getContent().setFlagLayer(flag);
    }

    public void setBorder(float left, float top, float right, float bottom) {
        this.hasBorder = true;
        this.borderLeft = left;
        this.borderTop = top;
        this.borderRight = right;
        this.borderBottom = bottom;
    }

    @Override
    public void attach(Recordable gfx) {
        // Drawing the child first keeps the border and cursor above the map.
        super.attach(gfx);
        if (hasBorder) {
            int w = getW();
            int h = getHeight();
            int left = MathUtils.roundToInt(borderLeft * w);
            int top = MathUtils.roundToInt(borderTop * h);
            int right = MathUtils.roundToInt(borderRight * w);
            int bottom = MathUtils.roundToInt(borderBottom * h);
            // With w=100 and fractions 0.6 and 0.5, left is 60 and right 50; their sum of 110
            // reaches w, so right becomes 39.
            if (left + right >= w) {
                right = w - left - 1;
            }
            if (top + bottom >= h) {
                bottom = h - top - 1;
            }
            gfx.drawRect(left, top, right, bottom, -1);
        }
        if (cursor != null) {
            long elapsed = AppContext.getInstance().getTime() - this.blinkStartTime;
            // Elapsed 0 to 599 ms is visible, 600 to 1199 hidden, then visible again.
            boolean visible = (elapsed / CURSOR_BLINK_MS) % 2 == 0;
            if (visible && getSelectedTile() != null) {
                int w = getW();
                int h = getHeight();
                World map = getSelectedTile();
                // A cursor needs a selected tile; with none the cursor is not drawn.
                int sx = map.getBoard().getWidth();
                int sy = map.getBoard().getHeight();
                int xPx = cursor.getX();
                int yPx = cursor.getY();
                int cx = MathUtils.roundToInt((float) xPx * w / sx);
                // even columns sit half a row higher
                int cy = MathUtils.roundToInt((yPx + (((xPx & 1) != 0) ? 0f : -0.5f)) * h / (sy - 1f));
                // With w=400, sx=10, x=3 this gives cx=120 and tx=40; with h=300, sy=11, y=2,
                // cy=60 and ty=27, while even x=4 at the same y gives cy=45.
                int tx = w / sx;
                int ty = h / sy;
                int tcx = tx / 2;
                int tcy = ty / 2;
                int arm = 16;
                int gap = 2;
                // Four 16 px arms sit 2 px outside the cell: the horizontal pair runs through the
                // cell's vertical middle, then mid is reused as its horizontal middle for the
                // vertical pair.
                float mid = cy + tcy;
                gfx.drawLine(cx - arm - gap, mid, cx - gap, mid, -1);
                gfx.drawLine(cx + tx + gap, mid, cx + tx + gap + arm, mid, -1);
                mid = cx + tcx;
                gfx.drawLine(mid, cy - arm - gap, mid, cy - gap, -1);
                gfx.drawLine(mid, cy + ty + gap, mid, cy + ty + gap + arm, -1);
            }
        }
    }

    public MapController getContent() {
        // The cast holds because the constructor passes a MapController as the wrapped child.
        return (MapController) super.getChild2();
    }

}
