package app.dbio.rpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.api.docs.RotaEntry;
import app.api.docs.RotaList;
import app.chat.roster.UserManager;
import app.chat.roster.mandate.AccountStub;
import app.crypto.identity.Member;
import app.distribution.SessionState;
import app.nav.ClockHost;
import app.nav.NetHost;
import app.net.auth.callbacks.SessionClient;
import app.render.task.Action;
import app.render.task.Callback;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import standin.server.GameServer;

/** Job 3: a signed table call goes to the stand-in and its answer is decoded; a refused call's error reaches the callback. */
public class DbCallTest {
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

        @Override
        public void onSuccess(T v) {
            value = v;
        }

        @Override
        public void onError(Exception e) {
            error = e;
        }
    }

    @Test
    public void aSignedCallRoundTripsAndARefusalReachesTheCallback() {
        RotaEntry users = RotaList.parse(server.discovery()).get(UserManager.USER_KEY);
        Member.MemberImpl member = new Member.MemberImpl();
        SessionClient.create(users, "user", users.getSalt(), member).sendStringTriple(Action.NOOP, "ana", "secret", "");
        SessionClient.create(users, "user", users.getSalt(), member).sendStringWithFlag(Action.NOOP, "ana", "secret", false);
        AccountStub accounts = AccountStub.create(users, "user", users.getSalt(), member);
        assertTrue(accounts.hasIdentity()); // its calls are signed with the login's key

        Result<Long> count = new Result<>();
        accounts.fetchCount(count);
        assertNull(count.error);
        assertEquals(Long.valueOf(0L), count.value);

        Result<SessionState> status = new Result<>();
        accounts.fetchWidget(status); // a call the stand-in does not serve
        assertNotNull(status.error);
    }
}
