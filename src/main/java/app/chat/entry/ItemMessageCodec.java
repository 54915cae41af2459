/*
 * Writes the shared ChatMessage fields and then the attached user, and reads them back in the same
 * order into a new ItemMessage. Changing the order on one side alone would misread every value
 * that follows.
 */
package app.chat.entry;

import app.account.status.User;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class ItemMessageCodec extends AbstractSerializer<ItemMessage> {

   @Override
   public int getVersion() {
      return 1;
   }

   @Override
   public void writeObject(TaggedDataWriter writer, ItemMessage obj) {
      ChatMessage.fieldCodec.writeField(writer, obj);
      User.serializer.writeValue(writer, ItemMessage.peekItem(obj));
   }

   @Override
   public ItemMessage readObject(ControlAwareReader reader, int ver) {
      ItemMessage message = new ItemMessage();
      ChatMessage.fieldCodec.readField(reader, message);
      ItemMessage.assignItem(message, User.serializer.readValue(reader));
      return message;
   }
}
