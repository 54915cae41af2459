/*
 * Stores an entry as its key through Count.SERIALIZER, a command count, then each command through
 * Command.SERIALIZER, and reads them back in that order.
 */
package app.journal.wire;

import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

import java.util.ArrayList;

public final class EntrySerializer extends AbstractSerializer<Entry> {
   @Override
   public int getVersion() {
      return 1;
   }

   @Override
   public void writeObject(TaggedDataWriter writer, Entry entry) {
      Count.SERIALIZER.writeValue(writer, Entry.getKey(entry));
      writer.writeInt(Entry.getCommands(entry).size());

      for(int index = 0; index < Entry.getCommands(entry).size(); ++index) {
         Command.SERIALIZER.writeValue(writer, (Command)Entry.getCommands(entry).get(index));
      }

   }

   @Override
   public Entry readObject(ControlAwareReader reader, int version) {
      Entry entry = new Entry((EntrySerializer)null);
      Entry.setKey(entry, Count.SERIALIZER.readValue(reader));
      int count = reader.readInt();
      // The count read above decides how many commands are read. Each command brings its own stamp
      // from the stream.
      Entry.setCommands(entry, new ArrayList());

      for(int index = 0; index < count; ++index) {
         // A retired or unknown command comes back as a NoOpCommand, so the entry keeps the same
         // number of commands as was written.
         Entry.getCommands(entry).add(Command.SERIALIZER.readValue(reader));
      }

      return entry;
   }
}
