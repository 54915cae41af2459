/*
 * Lays out and drives the tile board inside the map's zoom layer, with its size taken from the
 * TileRenderer's board dimensions. Touch and motion events feed a small press state machine: a
 * press captures the tile and unit under the point, and the next flagless event reports them to
 * the SelectionListener. Hover events only update highlight and focus. Key releases toggle display
 * settings, run debug board edits, load a saved session or set game speed. On each attach it works
 * out the visible window from the parent zoom and padding layers and has the renderer draw only
 * that, in two clipped passes when a wrapping board's view crosses the right edge.
 */
package app.ui.map;

import app.App;
import app.accessrules.AccessRules;
import app.ai.control.BoardPresenter;
import app.civ.Element;
import app.feature.capture.Clock;
import app.feature.capture.Recordable;
import app.game.config.GameSettings;
import app.game.rules.TileRules;
import app.game.map.Board;
import app.game.map.Tile;
import app.game.save.GameSession;
import app.game.save.World;
import app.game.session2.SessionHost;
import app.hotkey.actions.KeyCode;
import app.hotkey.actions.Modifiers;
import app.input.TouchGesture;
import app.layout.wrap.MarginLayout;
import app.layout.wrap.ZoomLayout;
import app.loader.TextureDescriptor;
import app.nav.AppContext;
import app.render.task.Action;
import app.storage.StorageFile;
import app.sync.bundle.SaveStore;
import app.ui.container.ContainerBase;
import app.ui.layout.ContentLayout;
import app.ui.menu2.LabelWidget;

public final class MapTouchHandler extends ContentLayout {
    public TileRenderer tiles;
    /**
     * pressed is true from the event that starts a press until the flagless event that ends it;
     * pressedCell and pressedUnit hold what was under the pointer at the start.
     */
    public boolean pressed = false;
    public Tile pressedCell = null;
    public Element pressedUnit = null;
    /**
     * Records whether the press began with wasDown set, and is passed on as the listener's
     * longHint.
     */
    public boolean fromLongPress;
    /**
     * True for the scenario editor host, which suppresses hover highlighting in dispatchTouch.
     */
    public boolean hasSpecialHost;
    public TileRules host;
    public SelectionListener listener;

    public TileRenderer getModel() {
        return tiles;
    }

    public MapTouchHandler(TileRules host, SelectionListener listener) {
        this.host = host;
        tiles = new TileRenderer(host);
        hasSpecialHost = host instanceof app.scenario.editor.AppContext;
        this.listener = listener;
    }

    @Override
    public int measureWidth(int boundHeight) {
        // Keeps the board's aspect ratio using renderer height over width, with integer division.
        // Example: a board 2000 wide and 1000 high with boundHeight 500 gives 1000 * 500 / 2000 =
        // 250. Both board dimensions must be nonzero.
        return getMeasuredHeight() * boundHeight / getContext();
    }

    @Override
    public int getMeasuredHeight() {
        // Returns the renderer's board height despite the method name; measureWidth and
        // measureHeight rely on this.
        return tiles.getBoardHeight();
    }

    @Override
    public int getContext() {
        // Returns the renderer's board width; it is the divisor in measureWidth.
        return tiles.getBoardWidth();
    }

    @Override
    public int measureHeight(int boundWidth) {
        // Example: a board 2000 wide and 1000 high with boundWidth 300 gives 2000 * 300 / 1000 =
        // 600.
        return getContext() * boundWidth / getMeasuredHeight();
    }

    @Override
    public void invalidate() {
        // Dropping the press state means a press in progress is not reported when it would have
        // been released.
        pressed = false;
        pressedCell = null;
        pressedUnit = null;
        tiles.setFocusStack(null);
    }

    /**
     * The whole board takes touches: the renderer this layout gets from the view model hits
     * nothing, so without this the hit test stops at the zoom layer.
     */
    @Override
    public boolean hitTest(int x, int y) {
        return x >= 0 && y >= 0 && x < getW() && y < getHeight();
    }

    @Override
    public boolean dispatchTouch(boolean wasDown, boolean wasUp, int x, int y, TouchGesture gesture) {
        // Folds x back into the board for the second copy drawn on wrapping maps. Example: width
        // 1000 and x 1030 give 30. Java's % keeps the sign, so a negative x stays negative.
        x = x % getW();
        // With no press underway and neither flag set, the event is a hover. The tile is
        // highlighted only when no unit stands there, and the focus stack is set even when the
        // cell is null.
        if (!pressed && !wasDown && !wasUp) {
            Tile cell = tiles.getCell(x, y);
            if (!hasSpecialHost && cell != null && tiles.unitAt(x, y, false) == null) {
                cell.highlight();
            }
            tiles.setFocusStack(cell);
            return true;
        }
        // Any other event goes through the press state machine.
        return handlePress(wasDown, wasUp, x, y, gesture);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Textures are loaded only while this layout is selected.
        tiles.setTexturesLoaded(selected);
    }

    /**
     * Pan or spread gestures return false without touching the press state. A press starts on the
     * first event with wasDown or wasUp set, and further flagged events while pressed are ignored.
     * The next event with neither flag ends it and notifies the listener only if a cell was found.
     * A unit under the point wins, and its own tile replaces the tile under the pointer.
     */
    public final boolean handlePress(boolean wasDown, boolean wasUp, int x, int y, TouchGesture gesture) {
        if (gesture.isPanning() || gesture.isSpreading()) {
            return false;
        } else {
            if (!pressed) {
                if (wasDown || wasUp) {
                    pressed = true;
                    fromLongPress = wasDown;
                    pressedUnit = tiles.unitAt(x, y, false);
                    if (pressedUnit != null) {
                        pressedCell = pressedUnit.getPosition().getTile();
                    } else {
                        pressedCell = tiles.getCell(x, y);
                    }
                }
            } else if (!wasDown && !wasUp) {
                pressed = false;
                if (listener != null && pressedCell != null) {
                    listener.onSelectionChanged(pressedCell, pressedUnit, fromLongPress);
                }
                pressedCell = null;
                pressedUnit = null;
            }
            return true;
        }
    }

    @Override
    public boolean dispatchMotion(int pointerId, boolean isMainPointer, float pressure, int x, int y, TouchGesture gesture) {
        // Pointer x is folded the same way as in dispatchTouch before use.
        x = x % getW();
        // isMainPointer stands in for wasDown, so main-pointer motion can start a press counted as
        // long, and a non-main pointer event while pressed ends it.
        return handlePress(isMainPointer, false, x, y, gesture);
    }

    @Override
    public boolean dispatchKeyEvent(Modifiers modifiers, KeyCode key, boolean pressed) {
        // Keys act only when pressed is false and Alt is up; every other case, and keys not
        // listed, go to the superclass.
        if (!pressed && !modifiers.isAltDown()) {
            switch (key) {
                // Ctrl+S loads a session built from the host's owner and the saved file found by
                // the owner's id, but only for a BoardPresenter host whose account role passes
                // AccessRules. S is consumed even when nothing happens.
                case S:
                    if (modifiers.isCtrlDown() && host instanceof BoardPresenter) {
                        if (AccessRules.canAccess(((BoardPresenter) host).getAccount().getRole())) {
                            GameSession session = GameSession.create(host.getOwner());
                            StorageFile location = TextureDescriptor.getInstance().findSavedFile(host.getOwner().id());
                            TextureDescriptor.getInstance().loadSession(Action.EMPTY, session, location);
                        }
                    }
                    return true;
                case C:
                    if (AppContext.get().isDebug()) {
                        Board board = tiles.getContext().getOwner().getBoard();
                        // The new flag is the inverse of tile (0,0)'s, so every tile ends with the
                        // same value. If (0,0) is flagged, all tiles become unflagged.
                        boolean visible = !board.tileAt(0, 0).getEnvironment().isFlagged();
                        int width = board.getWidth();
                        int height = board.getHeight();
                        for (int y = 0; y < height; y++) {
                            for (int x = 0; x < width; x++) {
                                board.tileAt(x, y).getEnvironment().setFlagged(visible);
                            }
                        }
                    }
                    return true;
                case X:
                    if (AppContext.get().isDebug()) {
                        Board board = tiles.getContext().getOwner().getBoard();
                        int width = board.getWidth();
                        int height = board.getHeight();
                        for (int y = 0; y < height; y++) {
                            for (int x = 0; x < width; x++) {
                                Tile cell = board.tileAt(x, y);
                                int elevation = cell.getEnvironment().getHeightValue();
                                // Lowers each tile by 5 while its height is above -40 and
                                // otherwise resets it to 20, then sets fertility to 100. Example:
                                // 0 becomes -5, and -40 becomes 20.
                                cell.getEnvironment().setHeightClamped(elevation > -40 ? elevation - 5 : 20);
                                cell.getEnvironment().setFertilityClamped(100);
                            }
                        }
                    }
                    return true;
                case F1:
                    // F1 to F5 map to speed levels 1 to 5.
                    listener.onSpeedChanged(1);
                    return true;
                case F2:
                    listener.onSpeedChanged(2);
                    return true;
                case F3:
                    listener.onSpeedChanged(3);
                    return true;
                case F4:
                    listener.onSpeedChanged(4);
                    return true;
                case F5:
                    listener.onSpeedChanged(5);
                    return true;
                case N:
                    ((GameSettings) App.instance().getSettings()).setDisplayHexes(!((GameSettings) App.instance().getSettings()).isDisplayHexes());
                    return true;
                case M:
                    // Flips the renderer's active flag.
                    tiles.setActive(!tiles.getActive());
                    return true;
                case B:
                    if (AppContext.get().isDebug()) {
                        ((GameSettings) App.instance().getSettings()).setDisplayRenderAi(!((GameSettings) App.instance().getSettings()).isDisplayRenderAi());
                    }
                    return true;
                default:
                    return super.dispatchKeyEvent(modifiers, key, pressed);
            }
        } else {
            return super.dispatchKeyEvent(modifiers, key, pressed);
        }
    }

    @Override
    public void tick(Clock clock) {
        // Advances the renderer's animation once per tick.
        tiles.advanceAnimation();
    }

    @Override
    public void attach(Recordable batch) {
        // The parent chain must be ZoomLayout (optionally behind a LabelWidget), then
        // MarginLayout, then MapView, or a cast fails.
        ZoomLayout zoomLayer = getParent() instanceof ZoomLayout ? ((ZoomLayout) getParent()) : (ZoomLayout) ((LabelWidget) getParent()).getParent();
        MarginLayout padding = (MarginLayout) zoomLayer.getParent();
        ContainerBase parentView = (MapView) padding.getParent();
        float zoom = zoomLayer.getScale();
        // Converts the padding's screen offset into board units by dividing by zoom, and adds 1 at
        // the end edges to cover partly visible pixels. Example: zoom 0.5, padding x -400 and left
        // margin 0 give startX 800. A view width of 1000 then gives endX 2000 + 800 + 1 = 2801.
        int startX = (int) ((-padding.getX() - padding.getMarginLeft()) / zoom);
        int startY = (int) ((-padding.getY() - padding.getRight()) / zoom);
        int endX = (int) (parentView.getW() / zoom) + startX + 1;
        int endY = (int) (parentView.getHeight() / zoom) + startY + 1;
        if (tiles.getContext().getOwner().getBoard().isWrapping()) {
            int boardWidth = getW();
            // Widens the window by 64 / zoom on each side, which is 128 at zoom 0.5.
            int buffer = (int) (64 / zoom);
            startX -= buffer;
            endX += buffer;
            if (endX >= boardWidth) {
                // Wrapped map: draw the part up to the right edge, then the overflow from the left edge
                batch.clipRect(startX, boardWidth + 1, startY, endY);
                // The first pass runs 128 / zoom past the right edge. The second starts at -128 /
                // zoom and reaches the overflow width, endX - boardWidth, plus 1. Each clip is
                // popped before the next one is pushed.
                tiles.render(batch, startX, boardWidth - 1 + (int) (128 / zoom), startY, endY, zoom);
                batch.popState();
                batch.clipRect(0, endX - boardWidth, startY, endY);
                tiles.render(batch, -(int) (128 / zoom), endX - boardWidth + 1, startY, endY, zoom);
                batch.popState();
            } else {
                // The window still reaches 128 / zoom further left when it does not cross the
                // right edge.
                tiles.render(batch, startX - (int) (128 / zoom), endX, startY, endY, zoom);
            }
        } else {
            tiles.render(batch, startX, endX, startY, endY, zoom);
        }
    }

    /**
     * onSelectionChanged gets the pressed tile, the unit (possibly null) and whether the press
     * began with wasDown. onSpeedChanged gets 1 to 5 from F1 to F5.
     */
    public interface SelectionListener {
        void onSelectionChanged(Tile hex, Element worker, boolean longHint);

        void onSpeedChanged(int level);
    }
}
