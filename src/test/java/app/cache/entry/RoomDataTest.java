package app.cache.entry;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.accessrules.AccessRules;
import app.crypto.identity.Keyring;
import app.glyph.error.RecoverableError;
import app.id.Level;
import app.id.Uid;
import game.platform.Started;
import org.junit.Test;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A room as the room editor builds it validates and survives its stored form. */
@RunWith(RobolectricTestRunner.class)
public class RoomDataTest {

    @Before
    public void start() throws Exception {
        Started.start();
    }

    private static RoomData room(String path, Keyring.SecretKey salt) {
        return RoomData.create(new EntryWrapper(Uid.create()), AccessRules.UNIT_ROLLOUT, "Lobby", "The main room", null, 40,
                "http://www.game.example", new String[] {"127.0.0.1:8080"}, path, salt, false, true, Level.of(1));
    }

    @Test
    public void aRoomAsTheEditorSavesItValidatesAndSurvivesItsStoredForm() {
        RoomData room = room("room", Keyring.SecretKey.parse("sk_5a1f0c0de5a1f0c0de5a1f0c0de5a1f0"));
        room.validate();

        RoomData read = RoomData.CREATOR.readValue(RoomData.CREATOR.toBytes(room));
        assertEquals(room, read);
        assertEquals("Lobby", read.getName());
        assertEquals("The main room", read.getInfo());
        assertEquals(40, read.getCapacity());
        assertArrayEquals(new String[] {"127.0.0.1:8080"}, read.getHosts());
        assertEquals(room.getSalt(), read.getSalt());
        assertFalse(read.isLocked());
        assertTrue(read.isJoinable());
        assertFalse(read.isReady());
        assertEquals(room.getEndTime(), read.getEndTime());
        read.validate();
    }

    @Test
    public void validationRejectsAnotherPathAndAMissingSalt() {
        for (RoomData bad : new RoomData[] {room("rooms", Keyring.SecretKey.parse("sk_5a1f0c0de5a1f0c0de5a1f0c0de5a1f0")), room("room", null)}) {
            try {
                bad.validate();
                fail();
            } catch (RecoverableError expected) {
            }
        }
    }
}
