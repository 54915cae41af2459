package app.model.card;

import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class EntrySerializer extends AbstractSerializer<Card> {

    @Override
    public void writeObject(TaggedDataWriter e1, Card card) {
        Count.CountCodec.write(e1, card.getCardId());
        e1.writeString(Card.getName4(card));
        e1.writeInt(card.getCount());
        e1.writeAltCompactInt(2);
        e1.writeBoolean(card.isEnabled());
        e1.writeAltCompactInt(1);
        e1.writeInt(card.getRank());
        e1.writeBoolean(card.isActive());
        e1.writeInt(card.getCost());
    }

    @Override
    public Card readObject(ControlAwareReader d1, int version) {
        Card card = new Card();
        Card.setCardId(card, Count.CountCodec.read(d1));
        Card.setName(card, d1.readString());
        Card.setCount(card, d1.readInt());
        // Version 1 data has no enabled flag; such cards read back enabled.
        if (version >= 2) {
            Card.setEnabled(card, d1.readBoolean());
        } else {
            Card.setEnabled(card, true);
        }
        Card.setRank(card, d1.readInt());
        Card.setActive(card, d1.readBoolean());
        Card.setCost(card, d1.readInt());
        return card;
    }

    @Override
    public int getVersion() { return 2; }
}
