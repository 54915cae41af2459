/*
 * Writes the shared ChatMessage fields followed by the content string, and reads them back in that
 * order into a new TextMessage, so both methods must keep the content after the shared fields.
 */
package app.chat.entry;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class TextMessageCodec extends AbstractSerializer<TextMessage> {

   @Override
   public int getVersion() {
      return 1;
   }

   @Override
   public void writeObject(TaggedDataWriter writer, TextMessage obj) {
      ChatMessage.fieldCodec.writeField(writer, obj);
      writer.writeString(TextMessage.peekContent(obj));
   }

   @Override
   public TextMessage readObject(ControlAwareReader reader, int ver) {
      TextMessage message = new TextMessage();
      ChatMessage.fieldCodec.readField(reader, message);
      TextMessage.assignContent(message, reader.readString());
      return message;
   }
}
