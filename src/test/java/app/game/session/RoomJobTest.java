package app.game.session;

import static org.junit.Assert.assertEquals;

import app.account.status.User;
import app.betting.offer.BitSettingsImpl;
import app.cache.entry.EntryWrapper;
import app.cache.entry.RoomData;
import app.chat.roster.UserManager;
import app.game.model.GameAddress;
import app.id.IdList;
import app.id.Level;
import app.id.Uid;
import app.lair.room.RoomGateway;
import app.network.managers.NetworkContext;
import game.platform.Frames;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.server.GameServer;

/**
 * Room jobs: a user of the started app creates a room, a second user (on another device, its
 * gateway opened as InitTask opens it) sees it listed and joins it, and an online turn's orders
 * reach the other player.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomJobTest {

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void aRoomCreatedIsListedJoinedAndCarriesTheOrders() throws Exception {
        NetworkContext<?> network = Frames.online().getNetwork();
        Frames.signIn("ana");
        RoomGateway<Object> ana = (RoomGateway<Object>) network.getProxyManager();
        UserManager other = UserManager.fromServiceLocator(network.getEnvironment());
        String bobName = Frames.name("bob");
        Frames.done(a -> other.register(a, bobName, "secret", ""));
        Frames.done(a -> other.connectWithCredentials(a, bobName, "secret", false, false));
        RoomGateway<User> bob = RoomGateway.create(other, network.getEnvironment(), User.serializer, new BitSettingsImpl());

        // as the room editor creates a room: a new id, then the settings sent once the id is free
        EntryWrapper id = Frames.answer(ana::listAll);
        assertEquals(Boolean.FALSE, Frames.answer(c -> ana.checkSheetAccess(c, id)));
        String host = System.getProperty("app.net.discoveryBase").substring("http://".length());
        String arena = Frames.name("Arena");
        Frames.done(a -> ana.dispatchSync(a, id, ana.getUserId(), arena, "Open to all", null, 8, null, new String[] {host}, "room",
                GameServer.SALT, false, true, Level.ZERO));

        IdList<RoomData, EntryWrapper> listed = Frames.answer(c -> bob.listByRange(c, 0, Long.MAX_VALUE));
        RoomData room = null;
        for (int i = 0; i < listed.size(); i++) {
            room = arena.equals(listed.get(i).getName()) ? listed.get(i) : room;
        }
        RoomData created = room;
        RoomClient<User> joined = Frames.answer(c -> bob.loadSheet(c, created));
        RoomClient<User> hosting = Frames.answer(c -> ((RoomGateway) ana).loadSheet(c, created));

        GameAddress match = new GameAddress(new Uid(System.nanoTime(), 2L)); // a match of its own
        WorldManager<User, User, User> anaWorld = new MatchSession<>(new GameSession<>(hosting, null),
                new app.game.model.GameSession(match)).createWorldManager(User.serializer, User.serializer);
        WorldManager<User, User, User> bobWorld = new MatchSession<>(new GameSession<>(joined, null),
                new app.game.model.GameSession(match)).createWorldManager(User.serializer, User.serializer);
        Frames.answer(c -> bobWorld.loadWorld(c, false));
        User order = User.create(User.UserType.PEER, 7L);
        Frames.done(a -> anaWorld.sendOrders(a, order, false));
        User[] polled = new User[1];
        Frames.until(() -> (polled[0] = bobWorld.takeNext(0L, false)) != null); // the poll brings ana's order
        assertEquals(order, polled[0]);
    }
}
