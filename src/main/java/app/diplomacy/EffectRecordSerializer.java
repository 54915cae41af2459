/*
 * Writes an EffectRecord as a fixed sequence: source id and value, target id and value, both
 * invention ids, the element id, the unit's position id, then amountA, amountB and amount. Reading
 * consumes the same sequence and turns each id back into an object through the World, so this
 * field order is the stream format.
 */
package app.diplomacy;

import app.game.save.World;
import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.NullableCodec;

public final class EffectRecordSerializer extends NullableCodec<EffectRecord, World> {

  public EffectRecordSerializer() {
  }

  @Override
  public void writeValue(TaggedDataWriter encoder, World world, EffectRecord value) {
    // A missing reference is written as a null Count, which the reader turns back into a null
    // field.
    Count.SERIALIZER.writeValue(encoder,
        EffectRecord.getSource(value) != null ? EffectRecord.getSource(value).getValue() : null);
    encoder.writeInt(EffectRecord.getSourceValue(value));
    Count.SERIALIZER.writeValue(encoder,
        EffectRecord.getTarget(value) != null ? EffectRecord.getTarget(value).getValue() : null);
    encoder.writeInt(EffectRecord.getTargetValue(value));
    Count.SERIALIZER.writeValue(encoder,
        EffectRecord.getFirstList(value) != null ? EffectRecord.getFirstList(value).getValue() : null);
    Count.SERIALIZER.writeValue(encoder,
        EffectRecord.getSecondList(value) != null ? EffectRecord.getSecondList(value).getValue() : null);
    Count.SERIALIZER.writeValue(encoder,
        EffectRecord.getBuilding(value) != null ? EffectRecord.getBuilding(value).getValue() : null);
    // The unit is keyed by getPositionValue rather than getValue, and on reading it is looked up
    // with getActorFor.
    Count.SERIALIZER.writeValue(encoder,
        EffectRecord.getPlayer(value) != null ? EffectRecord.getPlayer(value).getPositionValue() : null);
    encoder.writeInt(EffectRecord.getAmountA(value));
    encoder.writeInt(EffectRecord.getAmountB(value));
    encoder.writeInt(EffectRecord.getAmount(value));
  }

  @Override
  public int getFieldNumber() {
    return 1;
  }

  @Override
  public EffectRecord readValue(ControlAwareReader decoder, World world, int controller) {
    // The valid flag is not part of the stream, so a fresh record keeps its default.
    EffectRecord value = new EffectRecord();
    Count sourceId = Count.SERIALIZER.readValue(decoder);
    // A lookup runs only for a non-null id, so an absent reference never reaches the World.
    EffectRecord.setSource(value, sourceId != null ? world.getCardFor(sourceId) : null);
    EffectRecord.setSourceValue(value, decoder.readInt());
    Count targetId = Count.SERIALIZER.readValue(decoder);
    EffectRecord.setTarget(value, targetId != null ? world.getCardFor(targetId) : null);
    EffectRecord.setTargetValue(value, decoder.readInt());
    Count firstList = Count.SERIALIZER.readValue(decoder);
    EffectRecord.setFirstList(value, firstList != null ? world.getInventionFor(firstList) : null);
    Count secondList = Count.SERIALIZER.readValue(decoder);
    EffectRecord.setSecondList(value, secondList != null ? world.getInventionFor(secondList) : null);
    Count building = Count.SERIALIZER.readValue(decoder);
    EffectRecord.setBuilding(value, building != null ? world.getPieceFor(building) : null);
    Count player = Count.SERIALIZER.readValue(decoder);
    EffectRecord.setPlayer(value, player != null ? world.getActorFor(player) : null);
    // The three amounts are read in the order they were written; swapping two writes would
    // silently exchange their values.
    EffectRecord.setAmountA(value, decoder.readInt());
    EffectRecord.setAmountB(value, decoder.readInt());
    EffectRecord.setAmount(value, decoder.readInt());
    return value;
  }
}
