package app.ui.map;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import app.ai.control.BoardHost;
import app.brush.shape.WorldState;
import app.distribution.AppConfig;
import app.distribution.Platform;
import app.feature.capture.DisplayBase;
import app.game.config.GameSettings;
import app.game.context.GameContext;
import app.game.launch.GameLauncher;
import app.game.map.Board;
import app.game.save.World;
import app.locale.AppLocale;
import app.nav.AppContext;
import app.storage.StorageFile;
import app.workspace.Workspace;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Map view: a touch on the spot where a tile is drawn picks that tile; a touch off the board picks none. */
@RunWith(RobolectricTestRunner.class)
public class TileRendererTest {

    // As the app sets up before the map: an English locale and a phone host of unknown platform with
    // a clock, a display (the default text style asks if the screen is large) and file handles
    // (SoundBank resolves its asset paths). Nothing else is answered.
    @BeforeClass
    public static void installHost() {
        AppLocale.setDefault(AppLocale.EN);
        final AppConfig phone = (AppConfig) Proxy.newProxyInstance(AppConfig.class.getClassLoader(),
                new Class<?>[] {AppConfig.class}, (proxy, method, args) -> {
                    if (method.isDefault()) {
                        return InvocationHandler.invokeDefault(proxy, method, args);
                    }
                    if (method.getName().equals("getPlatform")) {
                        return Platform.UNKNOWN;
                    }
                    throw new UnsupportedOperationException(method.getName());
                });
        final DisplayBase display = (DisplayBase) Proxy.newProxyInstance(DisplayBase.class.getClassLoader(),
                new Class<?>[] {DisplayBase.class}, (proxy, method, args) -> {
                    throw new UnsupportedOperationException(method.getName());
                });
        AppContext.install((Workspace) Proxy.newProxyInstance(Workspace.class.getClassLoader(),
                new Class<?>[] {Workspace.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getAppConfig": return phone;
                        case "getDisplay": return display;
                        case "getFile": return Proxy.newProxyInstance(StorageFile.class.getClassLoader(),
                                new Class<?>[] {StorageFile.class}, (file, call, callArgs) -> {
                                    throw new UnsupportedOperationException(call.getName());
                                });
                        case "currentTimeMillis": return System.currentTimeMillis();
                        case "monotonicNanos": return System.nanoTime();
                        default:
                            if (method.isDefault()) {
                                return InvocationHandler.invokeDefault(proxy, method, args);
                            }
                            throw new UnsupportedOperationException(method.getName());
                    }
                }));
    }

    @AfterClass
    public static void removeHost() {
        AppContext.setGame(null);
        AppLocale.defaultLocale = null;
    }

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
