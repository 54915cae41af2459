package app.net.protocol.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.battle.effect.skill.RenameSpell;
import app.battle.effect.skill.Wait;
import app.id.Count;
import java.util.List;
import org.junit.Test;

public class MessageSerializerTest {

    /**
     * A message written inside a version bracket (RenameSpell: alt(5) ... alt(1)) is read back whole,
     * and the bracket is closed, so a plain message after it in the same stream is read too.
     */
    @Test
    public void bracketedAndPlainMessagesRoundTripInOneStream() {
        RenameSpell rename = new RenameSpell();
        RenameSpell.setTarget(rename, Count.of(7));
        RenameSpell.setLabel(rename, "North Fort");

        List<Message> back = Message.CODEC.readList(Message.CODEC.toBytes(new Message[] {rename, Wait.create(), rename}));

        assertEquals(3, back.size());
        assertTrue(back.get(0) instanceof RenameSpell);
        assertEquals("North Fort", ((RenameSpell) back.get(0)).getLabel());
        assertEquals(Count.of(7), RenameSpell.getTarget((RenameSpell) back.get(0)));
        assertEquals(900, back.get(1).getType());
        assertEquals("North Fort", ((RenameSpell) back.get(2)).getLabel());
    }
}
