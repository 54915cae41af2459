/*
 * Writes and reads a UserMessage through ChatMessage.fieldCodec alone, because it adds no fields;
 * reading starts from a new UserMessage rather than the create factory, then fills in the shared
 * fields.
 */
package app.chat.entry;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class UserMessageCodec extends AbstractSerializer<UserMessage> {

   @Override
   public int getVersion() {
      return 1;
   }

   @Override
   public void writeObject(TaggedDataWriter writer, UserMessage obj) {
      ChatMessage.fieldCodec.writeField(writer, obj);
   }

   @Override
   public UserMessage readObject(ControlAwareReader reader, int ver) {
      UserMessage message = new UserMessage();
      ChatMessage.fieldCodec.readField(reader, message);
      return message;
   }
}
