package app.net.auth.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.api.docs.RotaEntry;
import app.api.docs.RotaList;
import app.chat.roster.UserManager;
import app.crypto.identity.Identity;
import app.crypto.identity.Member;
import app.nav.ClockHost;
import app.nav.NetHost;
import app.render.task.Action;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import standin.server.GameServer;

/** Job 4: log in on the user service (the user manager loads its account), refresh the session signed with the login's key. */
public class SessionClientTest {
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

    static final class Outcome extends Action {
        Exception error;
        boolean done;

        @Override
        public void onDone() {
            done = true;
        }

        @Override
        public void onError(Exception e) {
            error = e;
        }
    }

    @Test
    public void theUserManagerLogsInAndLoadsItsAccount() {
        UserManager users = UserManager.create(RotaList.parse(server.discovery()).get(UserManager.USER_KEY));
        Outcome login = new Outcome();
        users.register(Action.NOOP, "ana", "secret", "");
        users.connectWithCredentials(login, "ana", "secret", false, false);
        assertNull(login.error);
        assertTrue(login.done);
        assertEquals("ana", users.getLoggedInUserSnapshot().getName());
    }

    @Test
    public void loginBindsAnIdentityThatSignsTheSessionCalls() {
        RotaEntry users = RotaList.parse(server.discovery()).get(UserManager.USER_KEY);
        Member.MemberImpl member = new Member.MemberImpl();
        SessionClient client = SessionClient.create(users, "user", users.getSalt(), member);

        Outcome login = new Outcome();
        client.sendStringTriple(Action.NOOP, "ana", "secret", "");
        client.sendStringWithFlag(login, "ana", "secret", false);
        assertNull(login.error);
        Identity identity = member.getIdentity();
        assertNotNull(identity);

        Outcome refresh = new Outcome();
        client.sendSessionState(refresh, identity, false);
        assertNull(refresh.error);
        assertEquals(identity, member.getIdentity());

    }
}
