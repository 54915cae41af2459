/*
 * Writes a JaMessage as source id, target id and the forward boolean, the last through writeFlag
 * and readFlag. readObject consumes the three fields in the same order into a codec-built message.
 * The version argument is ignored, and getVersion reports 1.
 */
package app.battle.effect.skill;

import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class JaCodec extends AbstractSerializer<JaMessage> {
   @Override
   public void writeObject(TaggedDataWriter writer, JaMessage msg) {
      app.id.Count.SERIALIZER.writeValue(writer, JaMessage.getSourceRef(msg));
      Count.SERIALIZER.writeValue(writer, JaMessage.getTargetRef(msg));
      writer.writeFlag(JaMessage.isForward(msg));
   }

   @Override
   public JaMessage readObject(ControlAwareReader reader, int version) {
      JaMessage ja = new JaMessage(null);
      JaMessage.setSourceRef(ja, app.id.Count.SERIALIZER.readValue(reader));
      JaMessage.setTargetRef(ja, Count.SERIALIZER.readValue(reader));
      JaMessage.setForward(ja, reader.readFlag());
      return ja;
   }

   @Override
   public int getVersion() {
      return 1;
   }
}
