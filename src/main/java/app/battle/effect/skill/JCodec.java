/*
 * Writes a JMessage as two Count ids, stateRef then entryRef, and reads them back in the same
 * order into a message built by the codec constructor; the version argument is ignored and
 * getVersion reports 1.
 */
package app.battle.effect.skill;

import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class JCodec extends AbstractSerializer<JMessage> {
   @Override
   public void writeObject(TaggedDataWriter writer, JMessage msg) {
      Count.SERIALIZER.writeValue(writer, JMessage.getStateRef(msg));
      Count.SERIALIZER.writeValue(writer, JMessage.getEntryRef(msg));
   }

   @Override
   public JMessage readObject(ControlAwareReader reader, int version) {
      JMessage j = new JMessage(null);
      JMessage.setStateRef(j, Count.SERIALIZER.readValue(reader));
      JMessage.setEntryRef(j, Count.SERIALIZER.readValue(reader));
      return j;
   }

   @Override
   public int getVersion() {
      return 1;
   }
}
