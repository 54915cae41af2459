/*
 * Saves an envelope in two passes. writeValue and readValue carry only its key, so the object can
 * be created first. writeContent and mergeValue then carry the profile id and an optional part id,
 * in the same order, and resolve them against the world on load.
 */
package app.diplomacy;

import app.game.save.World;
import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.NestedCodec;

public final class SessionSerializer extends NestedCodec<Envelope, World> {

    @Override
    public void writeContent(TaggedDataWriter e, World world, Envelope envelope) {
        Count.CountCodec.write(e, Envelope.getProfile(envelope).getId());
        // A missing part is written as a null id, which mergeValue turns back into a null part
        // without a lookup.
        Count countId = Envelope.getPart(envelope) != null ? Envelope.getPart(envelope).getId() : null;
        Count.CountCodec.write(e, countId);
    }

    @Override
    public void writeValue(TaggedDataWriter e, World world, Envelope envelope) {
        Count.CountCodec.write(e, Envelope.getKey(envelope));
    }

    @Override
    public Envelope readValue(ControlAwareReader d, World world, int version) {
        Envelope envelope = new Envelope();
        Envelope.setKey(envelope, Count.CountCodec.read(d));
        return envelope;
    }

    @Override
    public void mergeValue(ControlAwareReader d, World world, Envelope envelope, int version) {
        Envelope.setProfile(envelope, world.getProfile(Count.CountCodec.read(d)));
        Count countKey = Count.CountCodec.read(d);
        Envelope.setPart(envelope, countKey != null ? world.findUnit(countKey) : null);
    }

    @Override
    public int getFieldNumber() { return 1; }
}
