/*
 * Scrollable map view. It wraps a MapTouchHandler in a tutorial layer, a ZoomLayout and a padded
 * panel, then hands the result to PannableView as content. Zoom and scroll changes reach the
 * ViewListener through ZoomForwarder and BoundsForwarder. getTileX and getTileY turn tile
 * coordinates into content pixels. scrollToTile either jumps there or records a start point that
 * tick moves toward the target over 0.25 seconds. Most other public methods pass straight through
 * to the shared TileRenderer.
 */
package app.ui.map;

import app.App;
import app.civ.Element;
import app.diplomacy.Unit;
import app.dispatch.node.IndexedRef;
import app.feature.capture.Clock;
import app.game.config.GameSettings;
import app.game.rules.TileRules;
import app.game.config.TutorialScenario;
import app.game.map.Board;
import app.game.map.Tile;
import app.game.save.World;
import app.game.session2.SessionHost;
import app.journal.wire.Command;
import app.layout.wrap.ZoomLayout;
import app.logging.Logs;
import app.math.MathUtils;
import app.nav.AppContext;
import app.tutorial.TutorialFactory;
import app.ui.layout.split.PannableView;
import app.ui.layouts.LayoutFactory;
import game.map.hex.HexCoordinate;

public final class MapView extends PannableView {
    /**
     * Initial zoom, smaller on compact screens, read once when the class loads.
     */
    public static final float TILE_SCALE = AppContext.get().getScreen().isCompact() ? 0.8125f : 0.875f;

    public TileRenderer controller;
    public ZoomLayout zoomLayer;
    public boolean initialized;
    /**
     * scrollStartX and scrollStartY hold the viewport centre in content pixels when a smooth
     * scroll began; targetX and targetY are tile coordinates.
     */
    public int scrollStartX;
    public int scrollStartY;
    public int targetX;
    public int targetY;
    /**
     * -1 means the start time has not been stamped yet; tick sets it on its next call.
     */
    public double animationStartTime;
    public boolean scrolling = false;

    public TileRules host;

    public static TileRenderer getController(MapView view) {
        return view.controller;
    }

    public static ZoomLayout getZoomLayer(MapView view) {
        return view.zoomLayer;
    }

    public MapView(TileRules host, ViewListener listener) {
        super();
        MapTouchHandler handler;
        handler = new MapTouchHandler(host, listener);
        controller = handler.getModel();
        zoomLayer = new ZoomLayout(TutorialFactory.create(TutorialScenario.tutorialEvent0, handler, new TileTapListener(this)), TILE_SCALE, 0.25f, 1);
        zoomLayer.setListener(new ZoomForwarder(this, listener));
        // Non-wrapping boards get 350 pixels of padding and wrapping boards 0, and 200 is also
        // passed. getTileX adds the same 350 and getTileY the same 200, so change these together.
        setContent(LayoutFactory.createPaddedPanel(zoomLayer, host.getOwner().getBoard().isWrapping() ? 0 : 350, !host.getOwner().getBoard().isWrapping() ? 350 : 0, 200, 200));
        // Reports the starting zoom and its bounds before any scale change fires the
        // ZoomForwarder.
        listener.onViewportChanged(zoomLayer.getScale(), zoomLayer.getMinScale(), zoomLayer.getMaxScale());
        this.host = host;
        // The first clamping flag is off for wrapping boards.
        setClamping(!host.getOwner().getBoard().isWrapping(), true, true);
        // Panning follows the scroll-at-edge setting; setFocusLock restores it the same way.
        setPanEnabled(((GameSettings) App.instance().getSettings()).isScrollAtEdge());
        setScrollListener(new BoundsForwarder(this, listener));
        // Set last so the first tick after construction is skipped.
        initialized = true;
    }

    /**
     * Each of these four only clears a piece of renderer state; none of them moves the view.
     */
    public void panUp() {
        controller.clearSelectedCell();
    }

    public void panDown() {
        controller.clearPendingClick();
    }

    public void panLeft() {
        controller.resetHover();
    }

    public void panRight() {
        controller.clearMarkedCells();
    }

    public HexCoordinate getSelectedTile() {
        return controller.getHoveredTile();
    }

    public Element getSelectedUnit() {
        return controller.getLastMove();
    }

    public int getTargetCount() {
        return controller.getPieceCount();
    }

    public float getZoom() {
        return zoomLayer.getScale();
    }

    public boolean isEnabled() {
        return controller.getWon();
    }

    /**
     * On wrapping boards it may move x right by the zoomed getBoardHeight value, keeping whichever
     * copy lies nearer the horizontal centre, and never moves it left. Example: half width 500, x
     * -200 and distance 800 give 700 against 100, so x becomes 600.
     */
    public int getTileScreenX(HexCoordinate coordinate) {
        int x = getTileX(coordinate.getX(), coordinate.getY()) + getContentChild().getX();
        if (host.getOwner().getBoard().isWrapping()) {
            int halfWidth = getW() / 2;
            int distance = MathUtils.roundToInt(zoomLayer.getScale() * controller.getBoardHeight());
            if (MathUtils.abs(x - halfWidth) > MathUtils.abs(x + distance - halfWidth)) {
                x += distance;
            }
        }
        return x;
    }

    public int getTileScreenY(HexCoordinate coordinate) {
        return getTileY(coordinate.getX(), coordinate.getY()) + getContentChild().getY();
    }

    public boolean canSelect(HexCoordinate coordinate) {
        return controller.isMarkedCell(coordinate);
    }

    public void setFocusLock(boolean locked) {
        if (locked) {
            setPanEnabled(false);
        } else {
            setPanEnabled(((GameSettings) App.instance().getSettings()).isScrollAtEdge());
        }
    }

    public void setGridVisible(boolean visible) {
        controller.setCanTouch(visible);
    }

    public void setBorderVisible(boolean visible) {
        controller.setSfxEnabled(visible);
    }

    public void setRangedMode(boolean visible) {
        controller.setHighlighted(visible);
    }

    public void jumpBy(int tileX, int tileY) {
        scrollToTile(tileX, tileY, false);
    }

    public final int getTileX(int column, int row) {
        boolean wrapping = host.getOwner().getBoard().isWrapping();
        // Columns are 96 units apart; wrapping drops the extra 96, and 64 is always added.
        // Example: column 3 on a non-wrapping board gives 448, which at zoom 0.5 is 224, plus 350
        // gives 574.
        int offset = column * 96 + 96 - (!wrapping ? 0 : 96) + 64;
        return (!wrapping ? 350 : 0) + MathUtils.roundToInt(zoomLayer.getScale() * offset);
    }

    public final int getTileY(int column, int row) {
        // Rows are 64 units apart and odd columns sit 32 lower. Example: row 2, column 1 gives
        // 224, which at zoom 0.5 is 112, plus 200 gives 312; column 0 gives 192.
        int offset = row * 64 + 32 + ((column & 1) == 0 ? 32 : 64);
        return MathUtils.roundToInt(zoomLayer.getScale() * offset) + 200;
    }

    public void clearHistory() {
        controller.toggleMode();
    }

    public void clearSelection() {
        controller.reset();
    }

    public boolean isIdle() {
        return controller.isAnimating();
    }

    public void selectUnit(Element building) {
        controller.setActiveUnit(building);
    }

    public void setZoom(float zoom) {
        zoomLayer.setScale(zoom);
    }

    public void highlightTile(HexCoordinate coordinate) {
        controller.setSelectedCell(coordinate);
    }

    public void addTarget(HexCoordinate coordinate) {
        controller.addWaypoint(coordinate);
    }

    public void centerOnTile(HexCoordinate coordinate) {
        center(coordinate, false);
    }

    public void animateAction(Command command) {
        // Only IndexedRef commands recentre the view, with animation; a null coordinate is logged
        // and nothing moves.
        HexCoordinate coord = controller.loadSelection(command);
        if (coord != null) {
            if (command instanceof IndexedRef) {
                center(coord, true);
            }
        } else {
            Logs.error("Action cannot be animated: " + command);
        }
    }

    public void centerOnTarget(Unit choiceAction) {
        centerOnTargetAnimated(choiceAction, false);
    }

    public void centerOnTargetAnimated(Unit choiceAction, boolean animate) {
        if (choiceAction != null) {
            centerOnCell(choiceAction.getCell(), animate);
        } else {
            Board board = host.getOwner().getBoard();
            // With no target, the middle tile is found by integer halves; a 41 by 21 board gives
            // (20, 10).
            center(board.tileAt(board.getWidth() / 2, board.getHeight() / 2).getPosition(), animate);
        }
    }

    public void centerOnUnit(Element building, boolean animate) {
        if (building != null) {
            centerOnCell(building.getPosition().getTile(), animate);
        }
    }

    public void centerOnCell(Tile result, boolean animate) {
        if (result != null) {
            center(result.getPosition(), animate);
        }
    }

    public void center(HexCoordinate coordinate, boolean animated) {
        scrollToTile(coordinate.getX(), coordinate.getY(), animated);
    }

    public void scrollToTile(int tileX, int tileY, boolean smooth) {
        if (smooth) {
            // Stopping inertia keeps a running fling from fighting the animation that tick drives.
            stopInertia();
            scrollStartX = -getContentChild().getX() + getW() / 2;
            scrollStartY = -getContentChild().getY() + getHeight() / 2;
            scrolling = true;
            targetX = tileX;
            targetY = tileY;
            animationStartTime = -1;
        } else {
            // Jumps at once to the pixel position of the tile.
            super.scrollTo(getTileX(tileX, tileY), getTileY(tileX, tileY));
        }
    }

    @Override
    public void tick(Clock clock) {
        super.tick(clock);
        if (initialized) {
            // The first tick after construction only clears the flag.
            initialized = false;
        } else if (scrolling) {
            if (animationStartTime == -1) {
                // Stamping on the first tick measures the duration from a real clock reading.
                animationStartTime = clock.seconds();
            } else {
                // The target pixels are recomputed on every tick, so a zoom change during the
                // animation is followed.
                int targetTileX = getTileX(targetX, targetY);
                int targetTileY = getTileY(targetX, targetY);
                float progress = (float) (clock.seconds() - animationStartTime);
                // Caps the elapsed time at 0.25 seconds and ends the animation on that tick.
                if (progress > 0.25f) {
                    scrolling = false;
                    progress = 0.25f;
                }
                // The square root eases out. Example: 0.0625 seconds is a quarter of the time, and
                // its root of 0.5 puts the view halfway.
                float sqrtProgress = MathUtils.sqrt(progress / 0.25f);
                super.scrollTo(MathUtils.roundToInt(targetTileX * sqrtProgress + scrollStartX * (1 - sqrtProgress)), MathUtils.roundToInt(targetTileY * sqrtProgress + scrollStartY * (1 - sqrtProgress)));
            }
        }
    }

    /**
     * Adds viewport callbacks to the selection ones. Zoom and its bounds come from the constructor
     * and ZoomForwarder, and bounds as board fractions come from BoundsForwarder.
     */
    public interface ViewListener extends MapTouchHandler.SelectionListener {
        void onViewportChanged(float zoom, float min, float max);

        void onViewportBounds(float left, float top, float right, float bottom);
    }
}
