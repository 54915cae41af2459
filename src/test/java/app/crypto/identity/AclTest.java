package app.crypto.identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.account.status.User;
import app.id.Uid;
import game.platform.Started;
import org.junit.Test;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AclTest {

    // Ids are stamped with the running program's clock.
    @Before
    public void start() throws Exception {
        Started.start();
    }

    @Test
    public void userEntriesGrantTheirOwnAccessAndSurviveTheStoredForm() {
        User owner = new User(new Uid(1L, 2L));
        User guest = new User(new Uid(3L, 4L));
        User stranger = new User(new Uid(5L, 6L));
        Acl acl = Acl.of(Permissions.READ_ONLY, Permissions.NONE, Permissions.WRITE_ONLY);
        Acl.getEntriesOf(acl).put(owner, Permissions.ALL);
        Acl.getEntriesOf(acl).put(guest, Permissions.of(Permissions.Access.R, Permissions.Access.X));

        Acl read = Acl.adapter.readValue(Acl.adapter.toBytes(acl));

        assertTrue(read.getPermissionsFor(owner).has(Permissions.Access.W));
        assertTrue(read.getPermissionsFor(guest).has(Permissions.Access.X));
        assertFalse(read.getPermissionsFor(guest).has(Permissions.Access.W));
        // A user without an entry gets nothing from the general sets.
        assertNull(read.getPermissionsFor(stranger));
        assertTrue(Acl.getPrimaryPermissionsOf(read).has(Permissions.Access.R));
        assertFalse(Acl.getSecondaryPermissionsOf(read).has(Permissions.Access.R));
        assertEquals(acl, read);
    }

    @Test(expected = RuntimeException.class)
    public void theNormalPermissionSetsAreRequired() {
        Acl.of(Permissions.READ_ONLY, null, Permissions.NONE);
    }
}
