package app.cache.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import app.api.docs.DiscoveryHolder;
import app.api.docs.FileDiscoveryLoader;
import app.chat.roster.UserManager;
import app.nav.ClockHost;
import app.nav.NetHost;
import app.render.task.Action;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import standin.server.GameServer;

/** Job 2: the mail account opens from the discovery the server gives, and the signed-in user's mail box lists (empty on the stand-in). */
public class MailAccountTest {
    GameServer server;

    @Before
    public void start() throws Exception {
        server = new GameServer().start();
        System.setProperty("app.net.discoveryBase", server.getBase());
        NetHost.install();
    }

    @After
    public void stop() {
        System.clearProperty("app.net.discoveryBase");
        server.stop();
        ClockHost.remove();
    }

    static final class Done extends Action {
        final CountDownLatch latch = new CountDownLatch(1);
        Exception error;
        @Override public void onDone() { latch.countDown(); }
        @Override public void onError(Exception e) { error = e; latch.countDown(); }
    }

    @Test
    public void theSignedInUsersMailBoxLists() throws Exception {
        DiscoveryHolder discovery = DiscoveryHolder.create(FileDiscoveryLoader.createDefault());
        Done fetched = new Done();
        discovery.fetch(fetched);
        fetched.latch.await(10, TimeUnit.SECONDS);
        assertNull(fetched.error);
        UserManager users = UserManager.create(discovery.peekDiscovery().get(UserManager.USER_KEY));
        users.getBackend().sendStringTriple(Action.NOOP, "ana", "secret", "");
        users.getBackend().sendStringWithFlag(Action.NOOP, "ana", "secret", false);

        MailAccount mail = MailAccount.fromDiscovery(users, discovery);
        assertNotNull(mail.getUser());
        PageLoader box = mail.getOrCreate(mail.getUser());
        Done listed = new Done();
        box.addCallback(listed);
        listed.latch.await(10, TimeUnit.SECONDS);

        assertEquals(0L, listed.latch.getCount());
        assertNull(listed.error);
        assertEquals(0L, box.getEntryCount());
    }
}
