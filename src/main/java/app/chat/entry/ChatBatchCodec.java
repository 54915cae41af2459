/*
 * Writes and reads a ChatBatch as a fixed sequence: the stored count, the number of entries, each
 * entry through ChatEntry.codec, the timestamp, and then the pinned flag. readObject must consume
 * the values in the same order that writeObject produces them.
 */
package app.chat.entry;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import java.util.ArrayList;
import java.util.List;

public final class ChatBatchCodec extends AbstractSerializer<ChatBatch> {

   @Override
   public int getVersion() {
      return 2;
   }

   @Override
   public void writeObject(TaggedDataWriter writer, ChatBatch obj) {
      writer.writeInt(ChatBatch.getCount(obj));
      // A null list is written as zero entries, so it reads back as null; for three entries this
      // writes 3 followed by three entry values.
      writer.writeInt(ChatBatch.getEntries(obj) != null?ChatBatch.getEntries(obj).size():0);
      if(ChatBatch.getEntries(obj) != null) {
         for(int i = 0; i < ChatBatch.getEntries(obj).size(); ++i) {
            ChatEntry.codec.writeValue(writer, (ChatEntry)ChatBatch.getEntries(obj).get(i));
         }
      }

      writer.writeLong(ChatBatch.getTimestamp(obj));
      writer.writeAltCompactInt(2);
      writer.writeBoolean(ChatBatch.isPinned(obj));
   }

   @Override
   public ChatBatch readObject(ControlAwareReader reader, int ver) {
      ChatBatch batch = new ChatBatch();
      ChatBatch.setCount(batch, reader.readInt());
      int countEntries = reader.readInt();
      // An empty list also reads back as null, not as an empty list.
      if(countEntries > 0) {
         ChatBatch.setEntries(batch, new ArrayList());

         for(int i = 0; i < countEntries; ++i) {
            ChatBatch.getEntries(batch).add(ChatEntry.codec.readValue(reader));
         }
      } else {
         ChatBatch.setEntries(batch, (List)null);
      }

      ChatBatch.setTimestamp(batch, reader.readLong());
      // the pinned flag is only present from version 2 on
      if(ver >= 2) {
         ChatBatch.setPinned(batch, reader.readBoolean());
      } else {
         ChatBatch.setPinned(batch, false);
      }

      return batch;
   }
}
