/*
 * Writes and reads a SystemMessage only through ChatMessage.fieldCodec because it has no fields of
 * its own; the kind tag that tells it apart is written by ChatEntryCodec, not here.
 */
package app.chat.entry;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class SystemMessageCodec extends AbstractSerializer<SystemMessage> {

   @Override
   public int getVersion() {
      return 1;
   }

   @Override
   public void writeObject(TaggedDataWriter writer, SystemMessage obj) {
      ChatMessage.fieldCodec.writeField(writer, obj);
   }

   @Override
   public SystemMessage readObject(ControlAwareReader reader, int ver) {
      SystemMessage message = new SystemMessage();
      ChatMessage.fieldCodec.readField(reader, message);
      return message;
   }
}
