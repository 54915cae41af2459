package app.game.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.account.status.User;
import app.cache.entry.EntryWrapper;
import app.cache.entry.RoomData;
import app.game.model.GameAddress;
import app.id.Uid;
import app.lair.room.RoomGateway;
import game.platform.Frames;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.server.GameServer;

/**
 * A room on its own server is joined from the started app; a match's world manager there
 * syncs the clock and loads the world, and a poll that fails makes the next one wait longer.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineMatchTest {

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void aMatchSyncsAndLoadsAndAFailedPollWaitsLonger() throws Exception {
        RoomGateway<User> gateway = (RoomGateway) Frames.online().getNetwork().getProxyManager();
        GameServer own = new GameServer().start(); // the room's server, stopped below
        String host = own.getBase().substring("http://".length());
        RoomData lobby = RoomData.create(new EntryWrapper(new Uid(3L, 4L)), null, "Lobby", null, null, 40, null,
                new String[] {host}, "lobby", GameServer.SALT, false, true, null);
        RoomClient<User> room = Frames.answer(c -> RoomClient.createRoom(c, gateway, lobby));
        MatchSession<User> match = new MatchSession<>(new GameSession<>(room, null), new app.game.model.GameSession(new GameAddress(new Uid(1L, 2L))));
        WorldManager<User, User, User> world = new WorldManager<>(match, User.serializer, User.serializer);

        assertNull(Frames.answer(c -> world.loadWorld(c, false))); // no world is stored yet
        assertTrue(world.lastActiveTime > Long.MIN_VALUE); // the clock was synced first
        assertTrue(Math.abs(world.getCorrectedTime() - System.currentTimeMillis()) < 5000L);
        assertFalse(world.loading);
        assertEquals(new Uid(0L, 0L), world.cachedSource); // polls continue after the world's mark

        own.stop(); // a poll that fails makes the next one wait longer
        world.takeNext(0L, false);
        Frames.until(() -> !world.refreshing);
        assertTrue(world.dirty);
    }
}
