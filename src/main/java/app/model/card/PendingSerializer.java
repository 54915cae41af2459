/*
 * Writes a pending record's key, flagged state, optional owner, entry, count, level and done
 * state, then reads them back in the same order. On load, the owner and entry ids are turned back
 * into objects through the world.
 */
package app.model.card;

import app.game.save.World;
import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.NullableCodec;

public final class PendingSerializer extends NullableCodec<Pending, World> {

    @Override
    public void writeValue(TaggedDataWriter e1, World world, Pending pending) {
        Count.CountCodec.write(e1, Pending.getKey(pending));
        e1.writeBoolean(Pending.isFlagged(pending));
        // The owner is optional, so its id follows a presence flag; a false flag on load leaves
        // the owner null.
        if (Pending.getOwner(pending) != null) {
            e1.writeBoolean(true);
            Count.CountCodec.write(e1, Pending.getOwner(pending).getId());
        } else {
            e1.writeBoolean(false);
        }
        // The entry is written with no presence flag, so any record being saved must have one.
        Count.CountCodec.write(e1, Pending.getEntry(pending).getId());
        e1.writeInt(Pending.getCount(pending));
        e1.writeInt(Pending.getLevel(pending));
        e1.writeBoolean(Pending.isDone(pending));
    }

    @Override
    public Pending readValue(ControlAwareReader d1, World world, int version) {
        Pending pending = new Pending();
        Pending.setKey(pending, Count.CountCodec.read(d1));
        Pending.setFlagged(pending, d1.readBoolean());
        if (d1.readBoolean()) {
            Pending.setOwner(pending, world.findUnit(Count.CountCodec.read(d1)));
        } else {
            Pending.setOwner(pending, null);
        }
        Pending.setEntry(pending, world.findCard(Count.CountCodec.read(d1)));
        Pending.setCount(pending, d1.readInt());
        Pending.setLevel(pending, d1.readInt());
        Pending.setDone(pending, d1.readBoolean());
        return pending;
    }

    @Override
    public int getFieldNumber() { return 1; }
}
