package app.game.players;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.account.status.Account;
import app.account.status.User;
import app.film.Picture;
import game.platform.Started;
import org.junit.Test;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayerSerializerTest {

    // User ids read the running program's clock when first made; the host here answers the clock calls only.
    @Before
    public void start() throws Exception {
        Started.start();
    }

    /** A saved player slot reads back with its account and picture, and the account shows the slot. */
    @Test
    public void slotRoundTripsWithAccountAndPicture() {
        User user = User.create(User.UserType.PEER, 1_600_000_300_000L);
        PlayerHandle slot = PlayerHandle.wrap(Account.create(user, "ada", "Ada L.", null));
        byte[] picture = {9, 8, 7};
        PlayerHandle.setWorld(slot, Picture.fromBytes(picture));

        PlayerHandle back = PlayerHandle.serializer.readValue(PlayerHandle.serializer.toBytes(slot));

        assertEquals(user, back.id());
        assertEquals("ada", back.getSession().getName());
        assertArrayEquals(picture, PlayerHandle.worldOf(back).getData());
        assertTrue(back.getSession().getSound() instanceof PlayerHandle.SessionWrapper);
    }
}
