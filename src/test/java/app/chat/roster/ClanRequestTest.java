package app.chat.roster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.account.status.TeamInvite;
import app.account.status.User;
import app.api.docs.RotaEntry;
import app.api.docs.RotaList;
import app.nav.ClockHost;
import app.nav.NetHost;
import app.render.task.Action;
import app.render.task.Callback;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import standin.server.GameServer;

/** Clan job: a user founds a clan, a second user asks to join it, and the clan's member pages show the request. */
public class ClanRequestTest {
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
    public void aRequestToJoinShowsOnTheClansPages() {
        RotaEntry rota = RotaList.parse(server.discovery()).get(UserManager.USER_KEY);
        UserManager ana = UserManager.create(rota);
        ana.register(Action.NOOP, "ana", "secret", "");
        ana.connectWithCredentials(Action.NOOP, "ana", "secret", false, false);
        ana.joinTeam(Action.NOOP, "Knights", true, ana.getCurrentUser());
        User clan = UserManager.getMemberships(ana).get(0).getTeam();

        UserManager bob = UserManager.create(rota);
        bob.register(Action.NOOP, "bob", "secret", "");
        bob.connectWithCredentials(Action.NOOP, "bob", "secret", false, false);
        Result<User> found = new Result<>();
        bob.findUser(found, "Knights");
        assertEquals(clan, found.value);
        Result<Object> asked = new Result<>();
        bob.join(new Action() {
            @Override public void onDone() { asked.value = "done"; }
            @Override public void onError(Exception e) { asked.error = e; }
        }, found.value, bob.getDefaultGroup(), "Let me in");
        assertNull(asked.error);

        PageLoader pages = new PageLoader(ana, clan);
        pages.addCallback(Action.NOOP);
        assertEquals(1, pages.pageCount()); // the founder
        assertEquals(ana.getCurrentUser(), pages.getPage(0).getUser());
        assertEquals(1, pages.mapSize());
        TeamInvite request = pages.getEntry(0);
        assertEquals(bob.getCurrentUser(), request.getUser());
        assertEquals("Let me in", TeamInvite.getMoniker(request));
    }
}
