package app.game.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.account.status.User;
import app.api.docs.RotaEntry;
import app.betting.offer.BitSettingsImpl;
import app.cache.entry.EntryWrapper;
import app.cache.entry.RoomData;
import app.chat.roster.UserManager;
import app.clock.sync.DateFormatter;
import app.game.model.GameAddress;
import app.id.Uid;
import app.lair.room.RoomGateway;
import app.nav.ClockHost;
import app.nav.NetHost;
import app.net.session.response.RequestSender;
import app.render.task.Action;
import app.render.task.Callback;
import java.lang.reflect.Proxy;
import net.elrara.HostPortList;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import standin.server.GameServer;

/** Job 3: a room is joined; a match's world manager there syncs the clock, loads the world, sends orders (with retry) and polls. */
public class OnlineMatchTest {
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
        Object value;
        @Override public void onSuccess(T v) { value = v == null ? "done" : v; }
        @Override public void onError(Exception e) { value = e; }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aMatchSyncsLoadsSendsOrdersAndPolls() {
        String host = server.getBase().substring("http://".length());
        HostPortList hosts = new HostPortList(host);
        RotaEntry rota = new RotaEntry(RoomGateway.LAIR_KEY, DateFormatter.DEFAULT, hosts, GameServer.SALT);
        UserManager users = UserManager.create(rota);
        RoomGateway<User> gateway = RoomGateway.create(users, rota, User.serializer, new BitSettingsImpl());
        RoomData lobby = RoomData.create(new EntryWrapper(new Uid(3L, 4L)), null, "Lobby", null, null, 40, null,
                new String[] {host}, "lobby", GameServer.SALT, false, true, null);
        Result<RoomClient<User>> joined = new Result<>();
        RoomClient.createRoom(joined, gateway, lobby);
        RoomClient<User> room = (RoomClient<User>) joined.value;
        MatchSession<User> match = new MatchSession<>(new GameSession<>(room, null), new app.game.model.GameSession(new GameAddress(new Uid(1L, 2L))));
        WorldManager<User, User, User> world = new WorldManager<>(match, User.serializer, User.serializer);

        Result<User> loaded = new Result<>();
        world.loadWorld(loaded, false);
        assertEquals("done", loaded.value); // no world is stored yet
        assertTrue(world.lastActiveTime > Long.MIN_VALUE); // the clock was synced first
        assertTrue(Math.abs(world.getCorrectedTime() - System.currentTimeMillis()) < 5000L);
        assertFalse(world.loading);
        assertEquals(new Uid(0L, 0L), world.cachedSource); // polls continue after the world's mark

        final Object[] sent = new Object[1];
        Action orders = new Action() {
            @Override public void onDone() { sent[0] = Boolean.TRUE; }
            @Override public void onError(Exception e) { sent[0] = e; }
        };
        world.sendOrders(orders, User.create(User.UserType.PEER, 7L), false);
        assertEquals(Boolean.TRUE, sent[0]);

        assertNull(world.takeNext(1000L, false)); // starts a poll; nothing waits
        assertFalse(world.refreshing);
        assertFalse(world.dirty);

        server.stop(); // a poll that fails makes the next one wait longer
        world.lastRequest = Long.MIN_VALUE;
        world.takeNext(1000L, false);
        assertTrue(world.dirty);

        // orders that cannot be sent are sent three more times before the error is reported
        final RequestSender<User> store = room.gameStore;
        final int[] sends = new int[1];
        room.gameStore = (RequestSender<User>) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {RequestSender.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("sendVoidRequest")) sends[0]++;
                    return method.invoke(store, args);
                });
        world.sendOrders(orders, User.create(User.UserType.PEER, 7L), false);
        assertTrue(sent[0] instanceof Exception);
        assertEquals(4, sends[0]);
    }
}
