package app.game.session2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import app.game.players.HumanPlayer;
import app.game.players.PlayerHandle;
import app.locale.AppLocale;
import app.nav.ClockHost;
import app.transport.session.SessionConnection;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class SlotTableTest {

    // Player ids read the host's clock; the slot names are formatted in the root locale.
    @BeforeClass
    public static void installClock() {
        ClockHost.install();
        AppLocale.defaultLocale = AppLocale.ROOT;
    }

    @AfterClass
    public static void removeHost() {
        AppLocale.defaultLocale = null;
        ClockHost.remove();
    }

    @Test
    public void createGivesOneHumanSlotPerIndexWithItsOwnId() {
        SlotTable<SessionConnection> table = SlotTable.create(null, 3);

        assertEquals(3, SlotTable.getSlots(table).size());
        for (int i = 0; i < 3; i++) {
            PlayerHandle slot = SlotTable.getSlots(table).valueAt(i);
            assertTrue(HumanPlayer.isHuman(slot.id()));
            for (int j = 0; j < i; j++) {
                assertNotEquals(SlotTable.getSlots(table).valueAt(j).id(), slot.id());
            }
        }
    }
}
