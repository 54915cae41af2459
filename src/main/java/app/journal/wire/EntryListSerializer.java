/*
 * Stores an entry list as a count followed by each entry through Entry.SERIALIZER, and rebuilds
 * the list in the same order.
 */
package app.journal.wire;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

import java.util.ArrayList;

public final class EntryListSerializer extends AbstractSerializer<EntryList> {
   @Override
   public int getVersion() {
      return 1;
   }

   @Override
   public void writeObject(TaggedDataWriter writer, EntryList entryList) {
      writer.writeInt(EntryList.getEntries(entryList).size());

      for(int index = 0; index < EntryList.getEntries(entryList).size(); ++index) {
         Entry.SERIALIZER.writeValue(writer, (Entry)EntryList.getEntries(entryList).get(index));
      }

   }

   @Override
   public EntryList readObject(ControlAwareReader reader, int version) {
      EntryList entryList = new EntryList((EntryListSerializer)null);
      int count = reader.readInt();
      // Entries go straight into a fresh list rather than through putEntry, so the stored order
      // and any entries sharing a key are kept as written. A count of 0 gives an empty list.
      EntryList.setEntries(entryList, new ArrayList());

      for(int index = 0; index < count; ++index) {
         EntryList.getEntries(entryList).add(Entry.SERIALIZER.readValue(reader));
      }

      return entryList;
   }
}
