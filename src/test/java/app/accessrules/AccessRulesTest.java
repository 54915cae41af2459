package app.accessrules;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.chat.roster.UserManager;
import app.crypto.identity.Role;
import java.util.Arrays;
import java.util.Collections;
import game.platform.Started;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccessRulesTest {

    // The rules' no-owner user is stamped with a new id, which reads the running program's clock.
    @Before
    public void start() throws Exception {
        Started.start();
    }

    @Test
    public void rolesGrantFromAdminUpAndNothingWithoutAnAccount() {
        assertTrue(AccessRules.canAccess(Role.OWNER));
        assertTrue(AccessRules.canAccess(Role.ADMIN));
        assertFalse(AccessRules.canAccess(Role.ACTOR));
        assertFalse(AccessRules.canAccess(Role.GUEST));
        assertFalse(AccessRules.canAccess((Role) null));
        assertTrue(AccessRules.isAdmin(Arrays.asList(Role.GUEST, Role.ADMIN)));
        assertFalse(AccessRules.isAdmin(Arrays.asList(Role.GUEST, Role.ACTOR)));
        assertFalse(AccessRules.isAdmin(Collections.<Role>emptyList()));
        assertFalse(AccessRules.canAccess((UserManager) null));
        assertFalse(AccessRules.canAccess((UserManager) null, true));
        assertFalse(AccessRules.isPrivileged(null));
    }
}
