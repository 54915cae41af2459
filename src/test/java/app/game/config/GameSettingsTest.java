package app.game.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.cache.Settings2;
import app.distribution.DeviceType;
import app.game.players.AiLevel;
import app.locale.BooleanChoice;
import app.nav.AppContext;
import game.platform.Started;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The player's game options on the started app (a phone with a small screen): load reads back what
 * store wrote, and the defaults follow the device.
 */
@RunWith(RobolectricTestRunner.class)
public class GameSettingsTest {

    @Test
    public void storedOptionsLoadBackAndDefaultsFollowTheDevice() throws Exception {
        Started.start();
        assertSame(DeviceType.MOBILE, AppContext.getInstance().getDeviceType());
        assertFalse(AppContext.getInstance().getScreen().isLarge());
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
