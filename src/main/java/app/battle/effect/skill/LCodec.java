/*
 * Writes an LMessage as one Count, the element key, and reads it back into a codec-built message;
 * the version argument is ignored and getVersion reports 1.
 */
package app.battle.effect.skill;

import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class LCodec extends AbstractSerializer<LMessage> {
   @Override
   public void writeObject(TaggedDataWriter writer, LMessage msg) {
      Count.SERIALIZER.writeValue(writer, LMessage.getStateRef(msg));
   }

   @Override
   public LMessage readObject(ControlAwareReader reader, int version) {
      LMessage l = new LMessage(null);
      LMessage.setStateRef(l, Count.SERIALIZER.readValue(reader));
      return l;
   }

   @Override
   public int getVersion() {
      return 1;
   }
}
