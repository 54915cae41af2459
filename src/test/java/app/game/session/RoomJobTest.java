package app.game.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.account.status.User;
import app.api.docs.RotaEntry;
import app.api.docs.RotaList;
import app.betting.offer.BitSettingsImpl;
import app.cache.entry.EntryWrapper;
import app.cache.entry.RoomData;
import app.chat.roster.UserManager;
import app.game.model.GameAddress;
import app.id.IdList;
import app.id.Level;
import app.id.Uid;
import app.lair.room.RoomGateway;
import app.nav.ClockHost;
import app.nav.NetHost;
import app.render.task.Action;
import app.render.task.Callback;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import standin.server.GameServer;

/** Room jobs: a user creates a room, a second user sees it listed and joins it, and an online turn's orders reach the other player. */
public class RoomJobTest {
    GameServer server;

    @Before public void start() throws Exception {
        server = new GameServer().start();
        NetHost.install();
    }

    @After public void stop() {
        server.stop();
        ClockHost.remove();
    }

    static class Result<T> extends Callback<T> {
        T value;
        Exception error;
        @Override public void onSuccess(T v) { value = v; }
        @Override public void onError(Exception e) { error = e; }
    }

    RoomGateway<User> signIn(RotaList rota, String name) {
        UserManager users = UserManager.create(rota.get(UserManager.USER_KEY));
        users.register(Action.NOOP, name, "secret", "");
        users.connectWithCredentials(Action.NOOP, name, "secret", false, false);
        return RoomGateway.create(users, rota.get(RoomGateway.LAIR_KEY), User.serializer, new BitSettingsImpl());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aRoomCreatedIsListedJoinedAndCarriesTheOrders() {
        RotaList rota = RotaList.parse(server.discovery());
        RoomGateway<User> ana = signIn(rota, "ana");
        RoomGateway<User> bob = signIn(rota, "bob");

        // as the room editor creates a room: a new id, then the settings sent once the id is free
        Result<EntryWrapper> id = new Result<>();
        ana.listAll(id);
        Result<Boolean> taken = new Result<>();
        ana.checkSheetAccess(taken, id.value);
        assertEquals(Boolean.FALSE, taken.value);
        String host = server.getBase().substring("http://".length());
        Result<Object> created = new Result<>();
        ana.dispatchSync(new Action() {
            @Override public void onDone() { created.value = "done"; }
            @Override public void onError(Exception e) { created.error = e; }
        }, id.value, ana.getUserId(), "Arena", "Open to all", null, 8, null, new String[] {host}, "room", GameServer.SALT, false, true, Level.ZERO);
        assertNull(created.error);

        Result<IdList<RoomData, EntryWrapper>> listed = new Result<>();
        bob.listByRange(listed, 0, Long.MAX_VALUE);
        assertEquals(1, listed.value.size());
        RoomData room = listed.value.get(0);
        assertEquals("Arena", room.getName());
        Result<RoomClient<User>> joined = new Result<>();
        bob.loadSheet(joined, room);
        assertNull(joined.error);
        Result<RoomClient<User>> hosting = new Result<>();
        ana.loadSheet(hosting, room);

        GameAddress match = new GameAddress(new Uid(1L, 2L));
        WorldManager<User, User, User> anaWorld = new MatchSession<>(new GameSession<>(hosting.value, null),
                new app.game.model.GameSession(match)).createWorldManager(User.serializer, User.serializer);
        WorldManager<User, User, User> bobWorld = new MatchSession<>(new GameSession<>(joined.value, null),
                new app.game.model.GameSession(match)).createWorldManager(User.serializer, User.serializer);
        bobWorld.loadWorld(new Result<>(), false);
        User order = User.create(User.UserType.PEER, 7L);
        anaWorld.sendOrders(Action.NOOP, order, false);
        bobWorld.takeNext(0L, false); // the poll brings ana's order
        assertEquals(order, bobWorld.takeNext(0L, false));
    }
}
