package app.net.auth.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import app.chat.roster.UserManager;
import app.crypto.identity.Identity;
import game.platform.Frames;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sessions: a login in the started app binds an identity, and the session refresh (UserManager.refreshSession's call) keeps it signed in. */
@RunWith(RobolectricTestRunner.class)
public class SessionClientTest {

    @Test
    public void loginBindsAnIdentityThatTheSessionRefreshKeeps() throws Exception {
        UserManager users = Frames.online().getNetwork().getBaseManager();
        String name = Frames.signIn("ana");
        Identity identity = users.getIdentity();
        assertNotNull(identity);

        Frames.done(a -> users.logonWith(a, identity, false));
        assertEquals(identity, users.getIdentity());
        assertEquals(name, users.getLoggedInUserSnapshot().getName());
    }
}
