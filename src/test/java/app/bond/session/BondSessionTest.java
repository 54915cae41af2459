package app.bond.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.account.contact.Contact;
import app.account.contact.ContactStatus;
import app.account.status.User;
import app.api.docs.RotaList;
import app.chat.roster.UserManager;
import app.nav.ClockHost;
import app.nav.NetHost;
import app.render.task.Action;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import standin.server.GameServer;

/** Friends job: a user adds a friend and sees them in the contacts the bond service syncs; a block replaces the friend. */
public class BondSessionTest {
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
        int done;
        Exception error;
        @Override public void onDone() { done++; }
        @Override public void onError(Exception e) { error = e; }
    }

    @Test
    public void aFriendAddedShowsInTheContactsAndABlockReplacesIt() {
        RotaList rota = RotaList.parse(server.discovery());
        UserManager bob = UserManager.create(rota.get(UserManager.USER_KEY));
        bob.register(Action.NOOP, "bob", "secret", "");
        UserManager users = UserManager.create(rota.get(UserManager.USER_KEY));
        users.register(Action.NOOP, "ana", "secret", "");
        users.connectWithCredentials(Action.NOOP, "ana", "secret", false, false);
        BondService bonds = BondService.create(users, rota.get(BondService.BOND_TYPE));
        BondSession session = bonds.getCurrentSession();

        Outcome sync = new Outcome();
        session.addCallback(sync);
        assertEquals(null, sync.error);
        assertEquals(1, sync.done);
        assertEquals(0, session.getEntryCount());

        // as the profile's Add Friend does: the bond is added, then the contacts sync again
        User other = bob.getCurrentUser();
        Outcome added = new Outcome();
        session.removeBond(added, other, true);
        assertEquals(null, added.error);
        assertEquals(1, added.done);
        assertEquals(1, session.getEntryCount());
        assertEquals(other, session.getEntry(0).getPair());
        assertEquals(ContactStatus.ADDED, session.getEntry(0).getStatus());
        assertEquals("bob", Contact.nameOf(session.getEntry(0)));

        // as Block does: the contact is dropped at once and comes back blocked with the resync
        Outcome blocked = new Outcome();
        session.removeBond(blocked, other, false);
        assertEquals(1, blocked.done);
        assertEquals(1, session.getEntryCount());
        assertEquals(ContactStatus.BLOCK, session.getEntry(0).getStatus());
        assertTrue(session.getPendingCallbacks() == null || session.getPendingCallbacks().isEmpty());
    }
}
