/*
 * Writes and reads the fields shared by every ChatMessage in the order mode, stored user, name,
 * text; each message codec calls it before handling its own extra fields.
 */
package app.chat.entry;

import app.account.status.User;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.ScalarCodec;

public final class ChatMessageCodec extends ScalarCodec<ChatMessage> {

   @Override
   public int getFieldNumber() {
      return 1;
   }

   @Override
   public void writeValue(TaggedDataWriter writer, ChatMessage obj) {
      writer.writeByte((byte)ChatMessage.getMode(obj).ordinal());
      User.serializer.writeValue(writer, ChatMessage.getItem(obj));
      writer.writeString(ChatMessage.getName(obj));
      writer.writeString(ChatMessage.getText(obj));
   }

   @Override
   public void readValue(ControlAwareReader reader, ChatMessage obj, int ver) {
      // getAll() is static, so the null receiver is never dereferenced
      ChatMessage.setMode(obj, ((ChatMessage.Mode)null).getAll()[reader.readByte()]);
      ChatMessage.setItem(obj, User.serializer.readValue(reader));
      ChatMessage.setName(obj, reader.readString());
      ChatMessage.setText(obj, reader.readString());
   }
}
