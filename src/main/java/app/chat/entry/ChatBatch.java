/*
 * Holds a batch of chat entries with a separate stored count, a timestamp and a pinned flag. It
 * exposes its fields through instance getters and static accessors, which ChatBatchCodec uses to
 * write the batch and to rebuild it. The entry list may be null, and size() reports that as zero.
 */
package app.chat.entry;

import app.loader2.AbstractSerializer;
import java.util.List;

public final class ChatBatch {
   /**
    * May be null, because ChatBatchCodec.readObject sets it to null when the stored entry count is
    * zero or negative.
    */
   public List<ChatEntry> entries;
   public int count;
   public long timestamp;
   public boolean pinned;
   public static final AbstractSerializer<ChatBatch> codec = new ChatBatchCodec();

   /**
    * Throws when entries is null, so check size() first.
    */
   public final ChatEntry getEntry(int i) {
      return this.entries.get(i);
   }

   public final int getCount() {
      return this.count;
   }

   public final long getTimestamp() {
      return this.timestamp;
   }

   public final boolean isPinned() {
      return this.pinned;
   }

   public final int size() {
      return this.entries != null?this.entries.size():0;
   }

   public static int getCount(ChatBatch batch) {
      return batch.count;
   }

   public static List getEntries(ChatBatch batch) {
      return batch.entries;
   }

   public static List setEntries(ChatBatch batch, List entries) {
      return batch.entries = entries;
   }

   public static int setCount(ChatBatch batch, int count) {
      return batch.count = count;
   }

   public static long getTimestamp(ChatBatch batch) {
      return batch.timestamp;
   }

   public static long setTimestamp(ChatBatch batch, long timestamp) {
      return batch.timestamp = timestamp;
   }

   public static boolean isPinned(ChatBatch batch) {
      return batch.pinned;
   }

   public static boolean setPinned(ChatBatch batch, boolean pinned) {
      return batch.pinned = pinned;
   }
}
