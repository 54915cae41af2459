package app.bond.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.account.contact.Contact;
import app.account.contact.ContactStatus;
import app.account.status.User;
import app.chat.roster.UserManager;
import app.network.managers.NetworkContext;
import game.platform.Frames;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Friends job: a user adds a friend and sees them in the contacts the started app's bond service syncs; a block replaces the friend. */
@RunWith(RobolectricTestRunner.class)
public class BondSessionTest {

    @Test
    public void aFriendAddedShowsInTheContactsAndABlockReplacesIt() throws Exception {
        NetworkContext<?> network = Frames.online().getNetwork();
        UserManager users = network.getBaseManager();
        String bob = Frames.signIn("bob");
        User other = users.getCurrentUser();
        Frames.signIn("ana");
        BondSession session = network.getRequestManager().getCurrentSession();

        Frames.done(session::addCallback);
        assertEquals(0, session.getEntryCount());

        // as the profile's Add Friend does: the bond is added, then the contacts sync again
        Frames.done(a -> session.removeBond(a, other, true));
        assertEquals(1, session.getEntryCount());
        assertEquals(other, session.getEntry(0).getPair());
        assertEquals(ContactStatus.ADDED, session.getEntry(0).getStatus());
        assertEquals(bob, Contact.nameOf(session.getEntry(0)));

        // as Block does: the contact is dropped at once and comes back blocked with the resync
        Frames.done(a -> session.removeBond(a, other, false));
        assertEquals(1, session.getEntryCount());
        assertEquals(ContactStatus.BLOCK, session.getEntry(0).getStatus());
        assertTrue(session.getPendingCallbacks() == null || session.getPendingCallbacks().isEmpty());
    }
}
