/*
 * Serializes a ConditionalSetTilePower as a position Count followed by a LevelValue written with
 * LevelValue.SERIALIZER, and builds a new instance from the two values read back in that same
 * order.
 */
package app.battle.effect.skill;

import app.diplomacy.LevelValue;
import app.id.Count;
import app.loader2.AbstractSerializer;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;

public final class TradeOfferAdapter extends AbstractSerializer<ConditionalSetTilePower> {

  @Override
  public void writeObject(TaggedDataWriter out, ConditionalSetTilePower obj) {
    Count.SERIALIZER.writeValue(out, ConditionalSetTilePower.getPosition(obj));
    LevelValue.SERIALIZER.writeValue(out, ConditionalSetTilePower.getValue(obj));
  }

  @Override
  public ConditionalSetTilePower readObject(ControlAwareReader in, int ver) {
    ConditionalSetTilePower obj = new ConditionalSetTilePower();
    ConditionalSetTilePower.setPosition(obj, Count.SERIALIZER.readValue(in));
    // The value is read second, after the position, mirroring writeObject.
    ConditionalSetTilePower.setValue(obj, LevelValue.SERIALIZER.readValue(in));
    
    return obj;
  }
  
  @Override
  public int getVersion() {
    return 1;
  }
}
