package app.chat.roster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import app.account.status.Account;
import app.account.status.User;
import app.id.IdList;
import game.platform.Frames;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The started app's user service client loads profiles through its account mandate (cached) and the login log. */
@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {

    @Test
    public void aProfileIsLoadedOnceAndThenServedFromTheCache() throws Exception {
        UserManager users = Frames.online().getNetwork().getBaseManager();
        String name = Frames.signIn("ana");
        User self = users.getLoggedInUserSnapshot().getUser();

        Account first = Frames.answer(c -> users.loadProfileCached(c, self));
        assertEquals(name, first.getName());
        IdList<?, ?> log = Frames.answer(c -> users.loadEvents(c, 0, 20, self));
        assertEquals(1, log.size()); // her login

        assertSame(first, Frames.<Account>answer(c -> users.loadProfileCached(c, self)));
        users.evictUser(self); // an evicted profile is loaded again
        Account again = Frames.answer(c -> users.loadProfileCached(c, self));
        assertNotSame(first, again);
        assertEquals(name, again.getName());
    }
}
