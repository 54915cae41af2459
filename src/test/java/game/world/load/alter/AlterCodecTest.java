package game.world.load.alter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.account.status.User;
import game.platform.Started;
import org.junit.Test;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlterCodecTest {

    // User ids read the running program's clock when first made; the host here answers the clock calls only.
    @Before
    public void start() throws Exception {
        Started.start();
    }

    private static Alter roundTrip(SerializerRegistry<User, Object> registry, Alter alter) {
        return registry.getAlterSerializer().readValue(registry.getAlterSerializer().toBytes(alter));
    }

    /** A kick keeps both the kicked player and the one who kicked; a quit keeps who quit. */
    @Test
    public void ordersKeepTheirSubtypeAndUsers() {
        SerializerRegistry<User, Object> registry = new SerializerRegistry<>(User.serializer, null);
        User host = User.create(User.UserType.PEER, 1_600_000_000_000L);
        User guest = User.create(User.UserType.PEER, 1_600_000_100_000L);

        KickAlter kick = new KickAlter();
        kick.order = host;
        kick.kicked = guest;
        Alter kickBack = roundTrip(registry, kick);
        assertTrue(kickBack instanceof KickAlter);
        assertEquals(host, ((KickAlter) kickBack).getOrder());
        assertEquals(guest, ((KickAlter) kickBack).getKicked());

        QuitAlter quit = new QuitAlter();
        quit.order = guest;
        Alter quitBack = roundTrip(registry, quit);
        assertTrue(quitBack instanceof QuitAlter);
        assertEquals(guest, ((QuitAlter) quitBack).getPlayerId());
    }

    /** An executed input travels through the session's shared serializer. */
    @Test
    public void execValueUsesTheSharedSerializer() {
        SerializerRegistry<User, Object> registry = new SerializerRegistry<>(User.serializer, null);
        User player = User.create(User.UserType.PEER, 1_600_000_200_000L);

        ExecAlter<User> exec = new ExecAlter<>();
        exec.value = player;
        Alter back = roundTrip(registry, exec);

        assertTrue(back instanceof ExecAlter);
        assertEquals(player, ((ExecAlter<?>) back).getValue());
    }
}
