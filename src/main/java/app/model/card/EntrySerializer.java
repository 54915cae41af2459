/*
 * Writes a card's id, name, count, enabled flag, rank, active flag, cost and its primary and
 * upkeep flags in a fixed order. readObject reads them back in the same order and reads each newer
 * field only when the data's version includes it.
 */
package app.model.card;

import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class EntrySerializer extends AbstractSerializer<Card> {

    @Override
    public void writeObject(TaggedDataWriter e1, Card card) {
        Count.CountCodec.write(e1, card.getCardId());
        e1.writeString(card.getName());
        e1.writeInt(card.getCount());
        e1.writeAltCompactInt(2);
        e1.writeBoolean(card.isEnabled());
        e1.writeAltCompactInt(1);
        e1.writeInt(card.getRank());
        e1.writeBoolean(card.isActive());
        e1.writeInt(card.getCost());
        e1.writeAltCompactInt(3);
        e1.writeBoolean(card.primary);
        e1.writeBoolean(card.upkeep);
        e1.writeAltCompactInt(1);
    }

    @Override
    public Card readObject(ControlAwareReader d1, int version) {
        Card card = new Card();
        card.setCardId(Count.CountCodec.read(d1));
        card.setName(d1.readString());
        card.setCount(d1.readInt());
        // Data older than version 2 has no enabled flag, so such cards load as enabled.
        if (version >= 2) {
            card.setEnabled(d1.readBoolean());
        } else {
            card.setEnabled(true);
        }
        card.setRank(d1.readInt());
        card.setActive(d1.readBoolean());
        card.setCost(d1.readInt());
        // Before version 3 the primary and upkeep flags are not read and keep whatever new Card()
        // gives them.
        if (version >= 3) {
            card.primary = d1.readBoolean();
            card.upkeep = d1.readBoolean();
        }
        return card;
    }

    @Override
    public int getVersion() { return 3; }
}
