package app.accessrules;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import app.account.status.User;
import app.chat.roster.UserManager;
import app.crypto.identity.Role;
import java.util.Arrays;
import java.util.Collections;
import org.junit.Test;

public class AccessRulesTest {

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

    @Test
    public void staffAreCrewAccounts() {
        assertTrue(AccessRules.isStaff(User.create(User.UserType.CREW, 10L)));
        assertFalse(AccessRules.isStaff(User.create(User.UserType.PEER, 10L)));
        assertFalse(AccessRules.isStaff(AccessRules.NO_OWNER));
        assertNotEquals(AccessRules.CREW_REMINDER, AccessRules.ADMIN_GUIDE);
    }
}
