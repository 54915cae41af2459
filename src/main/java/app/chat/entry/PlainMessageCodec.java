/*
 * Writes and reads a PlainMessage only through ChatMessage.fieldCodec, since the class adds no
 * fields of its own; readObject starts from a new empty PlainMessage and fills in the shared
 * fields.
 */
package app.chat.entry;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class PlainMessageCodec extends AbstractSerializer<PlainMessage> {

   @Override
   public int getVersion() {
      return 1;
   }

   @Override
   public void writeObject(TaggedDataWriter writer, PlainMessage obj) {
      ChatMessage.fieldCodec.writeField(writer, obj);
   }

   @Override
   public PlainMessage readObject(ControlAwareReader reader, int ver) {
      PlainMessage message = new PlainMessage();
      ChatMessage.fieldCodec.readField(reader, message);
      return message;
   }
}
