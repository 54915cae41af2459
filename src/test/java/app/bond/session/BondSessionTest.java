package app.bond.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.account.contact.Contact;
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

/** Account job 7: the friends (bond) service syncs contacts and requests, and an unbond drops the contact. */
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
    public void aSyncCompletesAndAnUnbondDropsTheContact() {
        RotaList rota = RotaList.parse(server.discovery());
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

        User other = User.create(User.UserType.PEER, 42L);
        session.getEntries().add(new Contact(new Contact.ContactKey(session.userKey, other)));
        Outcome unbond = new Outcome();
        session.removeBond(unbond, other, false);
        assertEquals(null, unbond.error);
        assertEquals(1, unbond.done); // after the resync
        assertEquals(0, session.getEntryCount());
        assertTrue(session.getPendingCallbacks() == null || session.getPendingCallbacks().isEmpty());
    }
}
