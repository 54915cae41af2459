/*
 * Serializes a WeatherAreaPower as a position Count followed by a kind value encoded with
 * MoveUnit.Stats.Power.ResourceIo, and rebuilds it in that same order.
 */
package app.battle.effect.skill;

import app.id.Count;
import app.model.codec.MoveUnit;
import app.loader2.AbstractSerializer;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;

public final class ResourceGrantAdapter extends AbstractSerializer<WeatherAreaPower> {
  
  @Override
  public void writeObject(TaggedDataWriter out, WeatherAreaPower obj) {
    Count.SERIALIZER.writeValue(out, WeatherAreaPower.getPosition(obj));
    MoveUnit.Stats.Power.ResourceIo.writeValue(out, WeatherAreaPower.getKind(obj));
  }

  @Override
  public WeatherAreaPower readObject(ControlAwareReader in, int ver) {
    WeatherAreaPower obj = new WeatherAreaPower();
    // Position first and kind second, matching writeObject; reordering only one side would misread
    // the stream.
    WeatherAreaPower.setPosition(obj, Count.SERIALIZER.readValue(in));
    WeatherAreaPower.setKind(obj, MoveUnit.Stats.Power.ResourceIo.readValue(in));

    return obj;
  }
  
  @Override
  public int getVersion() {
    return 1;
  }
}
