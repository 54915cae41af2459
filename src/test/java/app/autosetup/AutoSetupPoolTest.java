package app.autosetup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.api.docs.RotaList;
import app.chat.roster.UserManager;
import app.clock.sync.DateFormatter;
import app.event.plan.GameState;
import app.nav.ClockHost;
import app.nav.NetHost;
import app.render.task.Action;
import app.render.task.Callback;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import standin.server.GameServer;

/** Account job 8: the auto-setup pool starts its prepared task, then polls and waits until the next poll time. */
public class AutoSetupPoolTest {
    GameServer server;

    @Before
    public void start() throws Exception {
        server = new GameServer().start();
        NetHost.install();
    }

    @After
    public void stop() {
        server.stop();
        ClockHost.remove();
    }

    @Test
    public void aStartedPoolPollsAndWaitsForItsNextPoll() {
        RotaList rota = RotaList.parse(server.discovery());
        UserManager users = UserManager.create(rota.get(UserManager.USER_KEY));
        users.register(Action.NOOP, "ana", "secret", "");
        users.connectWithCredentials(Action.NOOP, "ana", "secret", false, false);
        Pool<Object> source = Pool.create(users, rota.get(Pool.POOL_TAG), null);
        AutoSetupPool pool = source.configure(null, null, null, null, null);
        assertTrue(pool.initialLoad);
        pool.setPollingTask(GameState.create(users.getUserId(), null, null, null, null, null));

        pool.refresh(); // starts the task
        assertFalse(pool.initialLoad);
        assertEquals(Long.MIN_VALUE, pool.nextPollTime);

        pool.refresh(); // polls: no pool yet, ask again in five seconds
        long next = pool.nextPollTime;
        assertTrue(next > DateFormatter.now() && next <= DateFormatter.now() + 5000);
        assertNull(pool.getSheetId());
        final Object[] fetched = {"none"};
        pool.fetchPool(new Callback<app.id.Pair<app.cache.entry.EntryWrapper, app.game.model.Location>>() {
            @Override public void onSuccess(app.id.Pair<app.cache.entry.EntryWrapper, app.game.model.Location> p) { fetched[0] = p; }
            @Override public void onError(Exception e) { fetched[0] = e; }
        });
        assertNull(fetched[0]); // no pool formed yet
        server.stop();
        pool.refresh(); // not due: nothing is sent
        assertEquals(next, pool.nextPollTime);

        source.configure(null, null, null, null, null);
        assertTrue(pool.initialLoad); // configure starts over
    }
}
