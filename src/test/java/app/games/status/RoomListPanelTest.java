package app.games.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import app.App;
import app.accessrules.AccessRules;
import app.cache.CacheMap;
import app.cache.entry.CacheEntry;
import app.cache.entry.EntryRecord;
import app.cache.entry.EntryWrapper;
import app.cache.entry.RoomData;
import app.clock.timing.SpeedRule;
import app.crypto.identity.Keyring;
import app.game.session.RoomClient;
import app.id.IdList;
import app.id.Level;
import app.id.Uid;
import app.lobby.roomstate.RoomState;
import app.lobby.roomstate.SnapshotMap;
import app.ui.view.ViewModel;
import game.platform.Frames;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Room list: the list shows a card a room, ordered by the status each card shows (a room still there before a missing one). */
@RunWith(RobolectricTestRunner.class)
public class RoomListPanelTest {

    @After
    public void tearDown() {
        ViewModel.Holder.setInstance(null);
    }

    @Test
    public void cardsAreOrderedByTheirTurnStatus() throws Exception {
        Frames.menu();
        RoomData missing = room(), open = room();
        IdList<RoomData, EntryWrapper> list = new IdList<RoomData, EntryWrapper>(0L);
        list.add(missing);
        list.add(open);
        RoomClient client = new RoomClient(App.get().getNetwork().getBaseManager(), null); // the loaded room: no plays yet
        client.entryRecord = EntryRecord.create(open.id(), null, CacheEntry.create((String) null));
        CacheMap<EntryWrapper, RoomClient> clients = new CacheMap<EntryWrapper, RoomClient>();
        clients.store(open.id(), client);

        RoomListPanel panel = new RoomListPanel();
        panel.updateRooms(App.get(), false, null, SpeedRule.DEFAULT_SPEED, SpeedRule.STANDARD_SPEED,
                RoomState.of(clients, list, SnapshotMap.of()));

        assertEquals(3, panel.getChildCount()); // the list's create button first, then the cards
        assertSame(open, ((StatusCard) panel.children.get(1)).getItem()); // EMPTY before BROKE
        assertSame(missing, ((StatusCard) panel.children.get(2)).getItem());
    }

    private static RoomData room() {
        return RoomData.create(new EntryWrapper(Uid.create()), AccessRules.UNIT_ROLLOUT, "Lobby", "The main room", null, 40,
                "http://www.game.example", new String[] {"127.0.0.1:8080"}, "room", Keyring.SecretKey.defaultKey, false, true, Level.of(1));
    }
}
