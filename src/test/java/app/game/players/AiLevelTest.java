package app.game.players;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.account.status.User;
import game.platform.Started;
import org.junit.Test;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AiLevelTest {

    // The level accounts' ids read the running program's clock when first made; the host here answers the
    // clock calls only.
    @Before
    public void start() throws Exception {
        Started.start();
    }

    /** Each AI level is found again from the user id of its own account, and counts as an AI. */
    @Test
    public void levelIsFoundFromItsUserId() {
        for (AiLevel level : AiLevel.getValues()) {
            User id = level.getDescriptor().id();
            assertSame(level, AiLevel.fromId(id));
            assertTrue(AiLevel.isAi(id));
        }
    }

    /** A player's own user id is no AI level and not an AI; a missing id gives no level. */
    @Test
    public void humanIdIsNoAi() {
        User human = User.create(User.UserType.PEER, 1500000000000L);

        assertNull(AiLevel.fromId(human));
        assertFalse(AiLevel.isAi(human));
        assertNull(AiLevel.fromId(null));
        assertNull(AiLevel.getNameFor(null));
    }

    /** A stored level reads back as the same level, and the default is NORMAL. */
    @Test
    public void levelRoundTripsThroughItsSerializer() {
        for (AiLevel level : AiLevel.getValues()) {
            assertSame(level, AiLevel.SERIALIZER.readValue(AiLevel.SERIALIZER.toBytes(level)));
        }
        assertEquals(AiLevel.NORMAL, AiLevel.DEFAULT);
        assertTrue(AiLevel.SAVAGE.isAtLeast(AiLevel.NORMAL));
        assertFalse(AiLevel.CASUAL.isAtLeast(AiLevel.NORMAL));
    }
}
