/*
 * Saves and restores an Occupant: the owner's position id, sequence, action type, timestamp and
 * flag, then the target and source units, each list written as a count followed by one position id
 * per unit. On reading, each id is turned back into a unit through World.getActorFor and both
 * lists are rebuilt from empty.
 */
package app.diplomacy;

import app.cache.ListCache;
import app.game.save.World;
import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.NullableCodec;

public final class OfferSerializer extends NullableCodec<Occupant, World> {

  public OfferSerializer() {
  }

  @Override
  public void writeValue(TaggedDataWriter encoder, World world, Occupant value) {
    // The owner may be null and is then written as a null Count.
    Count.SERIALIZER.writeValue(encoder,
        Occupant.getOwner(value) != null ? Occupant.getOwner(value).getPositionValue() : null);
    encoder.writeLong(Occupant.getSequence(value));
    Occupant.Mask.SERIALIZER.writeValue(encoder, Occupant.getActionType(value));
    encoder.writeLong(Occupant.getTimestamp(value));
    encoder.writeFlag(Occupant.getFlag(value));
    encoder.writeInt(Occupant.getTargets(value).size());
    // Each target and source is written by its position value, so the lists must hold no null
    // units.
    for (int i = 0; i < Occupant.getTargets(value).size(); i++) {
      Count.SERIALIZER.writeValue(encoder, Occupant.getTargets(value).getItem(i).getPositionValue());
    }
    encoder.writeInt(Occupant.getSources(value).size());
    for (int i = 0; i < Occupant.getSources(value).size(); i++) {
      Count.SERIALIZER.writeValue(encoder, Occupant.getSources(value).getItem(i).getPositionValue());
    }
  }

  @Override
  public int getFieldNumber() {
    return 1;
  }

  @Override
  public Occupant readValue(ControlAwareReader decoder, World world, int controller) {
    Occupant value = new Occupant();
    Count ownerId = Count.SERIALIZER.readValue(decoder);
    // Only the owner's id is null-checked before lookup; the list ids are passed straight to
    // getActorFor.
    Occupant.setOwner(value, ownerId != null ? world.getActorFor(ownerId) : null);
    Occupant.setSequence(value, decoder.readLong());
    Occupant.setActionType(value, Occupant.Mask.SERIALIZER.readValue(decoder));
    Occupant.setTimestamp(value, decoder.readLong());
    Occupant.setFlag(value, decoder.readFlag());
    int targetsCount = decoder.readInt();
    // A new ListCache replaces whatever the fresh Occupant held; 16 is only its starting capacity.
    Occupant.setTargets(value, new ListCache<Unit>(16));
    for (int i = 0; i < targetsCount; i++) {
      Occupant.getTargets(value).add(world.getActorFor(Count.SERIALIZER.readValue(decoder)));
    }
    int sourcesCount = decoder.readInt();
    Occupant.setSources(value, new ListCache<Unit>(16));
    for (int i = 0; i < sourcesCount; i++) {
      Occupant.getSources(value).add(world.getActorFor(Count.SERIALIZER.readValue(decoder)));
    }
    return value;
  }
}
