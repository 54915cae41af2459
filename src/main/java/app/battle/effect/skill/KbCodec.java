/*
 * Writes a KbMessage as one Count, the target's position value, and reads it back into a
 * codec-built message; the version argument is ignored and getVersion reports 1.
 */
package app.battle.effect.skill;

import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class KbCodec extends AbstractSerializer<KbMessage> {
   @Override
   public void writeObject(TaggedDataWriter writer, KbMessage msg) {
      Count.SERIALIZER.writeValue(writer, KbMessage.getTargetRef(msg));
   }

   @Override
   public KbMessage readObject(ControlAwareReader reader, int version) {
      KbMessage kb = new KbMessage(null);
      KbMessage.setTargetRef(kb, Count.SERIALIZER.readValue(reader));
      return kb;
   }

   @Override
   public int getVersion() {
      return 1;
   }
}
