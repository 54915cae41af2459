package app.battle.effect.skill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.id.Count;
import app.net.protocol.message.Message;
import org.junit.Test;

/** The offense order (416) and the bracketed active flag (514) keep their fields on the wire. */
public class OwnMessagesTest {

    @Test
    public void offenseOrderKeepsItsElement() {
        SingleLocation sent = new SingleLocation();
        sent.target = new Count(12);

        SingleLocation received = (SingleLocation) Message.CODEC.readValue(Message.CODEC.toBytes(sent));

        assertEquals(416, received.getType());
        assertEquals(12, received.target.getValue());
    }

    @Test
    public void bracketedActiveFlagKeepsUnitAndFlag() {
        LocationFlag sent = new LocationFlag();
        sent.unit = new Count(3);
        sent.flag = true;

        LocationFlag received = (LocationFlag) Message.CODEC.readValue(Message.CODEC.toBytes(sent));

        assertEquals(3, received.unit.getValue());
        assertTrue(received.flag);
    }
}
