package app.game.session2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import app.game.players.HumanPlayer;
import app.game.players.PlayerHandle;
import app.locale.AppLocale;
import app.transport.session.SessionConnection;
import game.platform.Started;
import org.junit.Test;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.junit.After;

@RunWith(RobolectricTestRunner.class)
public class SlotTableTest {

    // Player ids read the running program's clock; the slot names are formatted in the root locale.
    @Before
    public void start() throws Exception {
        Started.start();
        AppLocale.defaultLocale = AppLocale.ROOT;
    }

    @After
    public void removeHost() {
        AppLocale.defaultLocale = null;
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
