package app.bootstrap.codec;

import app.account.status.User;
import app.id.Identifiable;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import app.number.ref.PairHolder;

/**
 * The last entry shown to a user of an author's page feed, as the "shown" endpoint sends it.
 */
public final class Pair implements Identifiable<Pair.PairPart> {
    public static final AbstractSerializer<Pair> CODEC = new Codec();

    public final PairPart part;
    public Reference ref;

    public Pair(PairPart part) {
        this.part = part;
    }

    public Reference getRef() {
        return ref;
    }

    @Override
    public PairPart id() {
        return part;
    }

    /**
     * Key of a shown record: the feed's author and the user it was shown to.
     */
    public static final class PairPart extends PairHolder<User, User> {
        public static final AbstractSerializer<PairPart> CODEC = new PartCodec();

        public PairPart(User author, User user) {
            super(new app.id.Pair.ComparablePair<>(author, user));
        }

        public User getAuthor() {
            return getValue().getFirst();
        }

        public User getUser() {
            return getValue().getSecond();
        }
    }

    /** Stored layout is author, user. */
    public static final class PartCodec extends AbstractSerializer<PairPart> {
        @Override
        public void writeObject(TaggedDataWriter output, PairPart part) {
            User.serializer.writeValue(output, part.getAuthor());
            User.serializer.writeValue(output, part.getUser());
        }

        @Override
        public PairPart readObject(ControlAwareReader input, int version) {
            return new PairPart(User.serializer.readValue(input), User.serializer.readValue(input));
        }

        @Override
        public int getVersion() {
            return 1;
        }
    }

    /** Stored layout is key, reference. */
    public static final class Codec extends AbstractSerializer<Pair> {
        @Override
        public void writeObject(TaggedDataWriter output, Pair pair) {
            PairPart.CODEC.writeValue(output, pair.part);
            Reference.CODEC.writeValue(output, pair.ref);
        }

        @Override
        public Pair readObject(ControlAwareReader input, int version) {
            Pair pair = new Pair(PairPart.CODEC.readValue(input));
            pair.ref = Reference.CODEC.readValue(input);
            return pair;
        }

        @Override
        public int getVersion() {
            return 1;
        }
    }
}
