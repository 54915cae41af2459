/*
 * Writes the pair's first picture and then its second through Picture.FACTORY, and reads them back
 * in that order into a new pair; the version argument is not consulted.
 */
package app.model.card;

import app.film.Picture;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class EntryStateSerializer extends AbstractSerializer<Card.Pair> {

    @Override
    public void writeObject(TaggedDataWriter e, Card.Pair pair) {
        Picture.FACTORY.write(e, pair.getFirst());
        Picture.FACTORY.write(e, pair.getSecond());
    }

    @Override
    public Card.Pair readObject(ControlAwareReader d, int i1) {
        Card.Pair pair = new Card.Pair();
        pair.setFirst(Picture.FACTORY.read(d));
        pair.setSecond(Picture.FACTORY.read(d));
        return pair;
    }

    @Override
    public int getVersion() { return 1; }
}
