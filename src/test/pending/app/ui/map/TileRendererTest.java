package app.ui.map;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import app.ai.control.BoardHost;
import app.brush.shape.WorldState;
import app.game.config.GameSettings;
import app.game.context.GameContext;
import app.game.launch.GameLauncher;
import app.game.map.Board;
import app.game.save.World;
import java.lang.reflect.Proxy;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Map view: a touch on the spot where a tile is drawn picks that tile; a touch off the board picks none. */
@RunWith(RobolectricTestRunner.class)
public class TileRendererTest {

    @After
    public void clearGame() {
        GameLauncher.ConfigStore.currentGame = null;
    }

    @Test
    public void aTouchOnATilesCentrePicksThatTile() {
        final GameSettings settings = new GameSettings();
        // The running game answers only its settings, which the renderer reads the event speed from.
        GameLauncher.ConfigStore.currentGame = (GameContext) Proxy.newProxyInstance(GameContext.class.getClassLoader(),
                new Class<?>[] {GameContext.class},
                (proxy, method, args) -> method.getName().equals("getSettings") || method.getName().equals("getViewSettings")
                        ? settings : null);
        World world = World.newWorld(null, null, null, null, "source", null, "Title", "Subtitle", WorldState.create(), 5, 4,
                false);
        TileRenderer tiles = new TileRenderer(host(world));
        Board board = world.getBoard();

        for (int column = 0; column < board.getWidth(); column++) {
            for (int row = 0; row < board.getHeight(); row++) {
                // The centre of the drawn tile: its column's centre and half a row below its top.
                int x = TileRenderer.rowOffset(column, board.isFlushLeft());
                int y = TileRenderer.isoScreenY(column, row) + 32;
                assertSame(board.getTile(column, row), tiles.getCell(x, y));
            }
        }
        assertNull(tiles.getCell(TileRenderer.rowOffset(board.getWidth(), board.isFlushLeft()), 64));
    }

    /** A board host that only answers the world it shows. */
    private static BoardHost host(World world) {
        return (BoardHost) Proxy.newProxyInstance(BoardHost.class.getClassLoader(), new Class<?>[] {BoardHost.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getOwner":
                        case "getWorld":
                            return world;
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        case "equals":
                            return proxy == args[0];
                        default:
                            return null;
                    }
                });
    }
}
