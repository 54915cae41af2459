package app.chat.roster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import app.account.status.Account;
import app.account.status.AccountRecord;
import app.account.status.User;
import app.api.docs.RotaList;
import app.id.IdList;
import app.nav.ClockHost;
import app.nav.NetHost;
import app.render.task.Action;
import app.render.task.Callback;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import standin.server.GameServer;

/** Chat job 1: the user service client loads profiles through its account mandate (cached) and the login log. */
public class UserManagerTest {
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

    static final class Result<T> extends Callback<T> {
        T value;
        Exception error;
        @Override public void onSuccess(T v) { value = v; }
        @Override public void onError(Exception e) { error = e; }
    }

    @Test
    public void aProfileIsLoadedOnceAndThenServedFromTheCache() {
        UserManager users = UserManager.create(RotaList.parse(server.discovery()).get(UserManager.USER_KEY));
        users.register(Action.NOOP, "ana", "secret", "");
        users.connectWithCredentials(Action.NOOP, "ana", "secret", false, false);
        User self = users.getLoggedInUserSnapshot().getUser();

        Result<Account> first = new Result<>();
        users.loadProfileCached(first, self);
        assertNull(first.error);
        assertEquals("ana", first.value.getName());

        Result<IdList<AccountRecord, AccountRecord.AccountRecordId>> log = new Result<>();
        users.loadEvents(log, 0, 20, self);
        assertEquals(0, log.value.size());

        server.stop(); // a cached profile needs no server
        Result<Account> again = new Result<>();
        users.loadProfileCached(again, self);
        assertSame(first.value, again.value);
        users.evictUser(self);
        Result<Account> evicted = new Result<>();
        users.loadProfileCached(evicted, self);
        assertNull(evicted.value);
    }
}
