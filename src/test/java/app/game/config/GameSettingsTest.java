package app.game.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.cache.Settings2;
import app.distribution.AppConfig;
import app.distribution.DeviceType;
import app.game.players.AiLevel;
import app.locale.BooleanChoice;
import app.nav.AppContext;
import app.workspace.Workspace;
import java.lang.reflect.Proxy;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The player's game options: load reads back what store wrote, and the defaults follow the device. */
public class GameSettingsTest {

    // A host that is a mobile device with a small screen and a clock; nothing else is answered.
    @BeforeClass
    public static void installHost() {
        final AppConfig smallScreen = (AppConfig) Proxy.newProxyInstance(AppConfig.class.getClassLoader(),
                new Class<?>[] {AppConfig.class}, (proxy, method, args) -> {
                    if (method.getName().equals("isLarge")) {
                        return false;
                    }
                    throw new UnsupportedOperationException(method.getName());
                });
        AppContext.install((Workspace) Proxy.newProxyInstance(Workspace.class.getClassLoader(),
                new Class<?>[] {Workspace.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getDeviceType": return DeviceType.MOBILE;
                        case "getScreen": return smallScreen;
                        case "currentTimeMillis": return System.currentTimeMillis();
                        case "monotonicNanos": return System.nanoTime();
                        default: throw new UnsupportedOperationException(method.getName());
                    }
                }));
    }

    @AfterClass
    public static void removeHost() {
        AppContext.setGame(null);
    }

    @Test
    public void loadReadsBackWhatStoreWrote() {
        GameSettings written = new GameSettings();
        written.load(new Settings2());
        written.replayPersonalMoves = true;
        written.replayEnemyIntrusion = false;
        written.displaySettlementNames = true;
        written.calculateFast = false;
        written.eventSpeed = 2.5f;
        written.difficultyAi = AiLevel.getValues()[AiLevel.getValues().length - 1];
        written.commandoUnit = BooleanChoice.VAL_ON;
        Settings2 stored = new Settings2();
        written.store(stored);

        GameSettings read = new GameSettings();
        read.load(stored);

        assertTrue(read.isReplayPersonalMoves());
        assertFalse(read.isReplayEnemyIntrusion());
        assertTrue(read.isDisplaySettlementNames());
        assertFalse(read.isCalculateFast());
        assertEquals(2.5f, read.getEventSpeed(), 0f);
        assertSame(written.difficultyAi, read.getDifficultyAi());
        assertSame(BooleanChoice.VAL_ON, read.getCommandoUnit());
    }

    @Test
    public void defaultsFollowTheDevice() {
        GameSettings settings = new GameSettings();
        settings.load(new Settings2());

        // A mobile device calculates fast and starts with the commando unit choice VAL_OF; a small
        // screen starts without the tile relations and settlement names overlays.
        assertTrue(settings.isCalculateFast());
        assertSame(BooleanChoice.VAL_OF, settings.getCommandoUnit());
        assertFalse(settings.isDisplayTileRelations());
        assertFalse(settings.isDisplaySettlementNames());
        assertSame(AiLevel.DEFAULT, settings.getDifficultyAi());
        assertEquals(1.0f, settings.getEventSpeed(), 0f);
    }
}
