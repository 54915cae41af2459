/*
 * Saves and restores an ActorRegion against a World. The owner and each listed actor are written
 * as their position values through Count.codec and come back through the world's getActorFor, with
 * the size fields and both bit sets written between them. readValue must take the fields in
 * exactly the order writeValue puts them.
 */
package app.diplomacy;

import app.game.save.World;
import app.loader2.NullableCodec;
import app.cache.ListCache;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.format.number.SizedBits;
import app.id.Count;

public final class ActorRegionAdapter extends NullableCodec<ActorRegion, World> {

    @Override
    public int getFieldNumber() {
        return 1;
    }

    @Override
    public void writeValue(TaggedDataWriter writer, World ng, ActorRegion value) {
        // Field order is owner, width, height, actor count, actors, visibility bits, revealed
        // bits; readValue relies on this sequence.
        Count.codec.write(writer, ActorRegion.getOwner(value).getPositionValue());
        writer.writeInt(ActorRegion.getWidth(value));
        writer.writeInt(ActorRegion.getHeight(value));
        writer.writeInt(ActorRegion.getActors(value).size());
        for(int i = 0; i < ActorRegion.getActors(value).size(); i++)
            Count.codec.write(writer, ((Unit) ActorRegion.getActors(value).getItem(i)).getPositionValue());
        SizedBits.codec.write(writer, ActorRegion.getVisibility(value));
        SizedBits.codec.write(writer, ActorRegion.getRevealed(value));
    }

    @Override
    public ActorRegion readValue(ControlAwareReader reader, World ng, int version) {
        ActorRegion result = new ActorRegion();
        ActorRegion.setOwner(result, ng.getActorFor(Count.codec.read(reader)));
        ActorRegion.setWidth(result, reader.readInt());
        ActorRegion.setHeight(result, reader.readInt());
        int actorLen = reader.readInt();
        // A negative count cannot describe a list, so it is rejected before any actor entry is
        // read.
        if(actorLen < 0)
            throw new IllegalStateException("Invalid actor count: " + actorLen);
        // The starting capacity is clamped to the world's actor count, so a large stored count
        // does not size the list up front; the loop below still reads actorLen entries.
        ActorRegion.setActors(result, new ListCache<Unit>(Math.max(0, Math.min(actorLen, ng.getActorCount()))));
        for(int i = 0; i < actorLen; i++)
            ActorRegion.getActors(result).add(ng.getActorFor(Count.codec.read(reader)));
        ActorRegion.setVisibility(result, SizedBits.codec.read(reader));
        ActorRegion.setRevealed(result, SizedBits.codec.read(reader));
        return result;
    }
}
