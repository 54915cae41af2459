package app.battle.effect.skill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.id.Count;
import app.net.protocol.message.Message;
import org.junit.Test;

/** The capture-the-flag holder change travels as message 918 and keeps an absent holder absent. */
public class LocationPairTest {

    @Test
    public void holderChangeRoundTripsWithANewHolderAndNoFormerOne() {
        LocationPair sent = new LocationPair();
        sent.second = new Count(7);

        LocationPair received = (LocationPair) Message.CODEC.readValue(Message.CODEC.toBytes(sent));

        assertEquals(918, received.getType());
        assertNull(received.first);
        assertEquals(7, received.second.getValue());
    }
}
