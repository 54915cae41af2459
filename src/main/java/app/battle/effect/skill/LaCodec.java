/*
 * Writes a Travel as three Count ids (start, end, via), two raw ints (speed, steps) and the
 * blocked flag. readObject reads them back in the same order into a Travel constructed with null.
 * The version argument is ignored, and getVersion reports 1. Changing the order in one method
 * without the other misreads every following field.
 */
package app.battle.effect.skill;

import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class LaCodec extends AbstractSerializer<Travel> {
   @Override
   public void writeObject(TaggedDataWriter writer, Travel msg) {
      Count.SERIALIZER.writeValue(writer, Travel.getStart(msg));
      Count.SERIALIZER.writeValue(writer, Travel.getEnd(msg));
      Count.SERIALIZER.writeValue(writer, Travel.getVia(msg));
      writer.writeInt(Travel.getSpeed(msg));
      writer.writeInt(Travel.getSteps(msg));
      writer.writeFlag(Travel.isBlocked(msg));
   }

   @Override
   public Travel readObject(ControlAwareReader reader, int version) {
      Travel la = new Travel(null);
      Travel.setStart(la, Count.SERIALIZER.readValue(reader));
      Travel.setEnd(la, Count.SERIALIZER.readValue(reader));
      Travel.setVia(la, Count.SERIALIZER.readValue(reader));
      Travel.setSpeed(la, reader.readInt());
      Travel.setSteps(la, reader.readInt());
      Travel.setBlocked(la, reader.readFlag());
      return la;
   }

   @Override
   public int getVersion() {
      return 1;
   }
}
