/*
 * Serializes an Entry as its inherited query fields, then kind, pinned flag, both tokens and both
 * dates. readObject reads in exactly the same sequence, so a field added on one side must be added
 * at the same position on the other.
 */
package feed.news.model;

import app.clock.sync.DateFormatter;
import app.data.codec.Token;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import feed.news.model.Entry.Kind;

public final class EntryCodec extends AbstractSerializer<Entry> {
  @Override
  public void writeObject(TaggedDataWriter out, Entry entry) {
    Entry.codec().writeField(out, entry);
    Kind.CODEC.writeValue(out, Entry.getKind(entry));
    out.writeBoolean(Entry.isPinned(entry));
    Token.CODEC.writeValue(out, Entry.getFirstToken(entry));
    Token.CODEC.writeValue(out, Entry.getSecondToken(entry));
    DateFormatter.CODEC.writeValue(out, Entry.getFirstDate(entry));
    DateFormatter.CODEC.writeValue(out, Entry.getSecondDate(entry));
  }

  @Override
  public Entry readObject(ControlAwareReader in, int version) {
    Entry entry = new Entry();
    // Fills the new entry's base fields in place before any subclass field is read.
    Entry.readCodec().readField(in, entry);
    Entry.setKind(entry, Kind.CODEC.readValue(in));
    Entry.setPinned(entry, in.readBoolean());
    Entry.setFirstToken(entry, Token.CODEC.readValue(in));
    Entry.setSecondToken(entry, Token.CODEC.readValue(in));
    Entry.setFirstDate(entry, DateFormatter.CODEC.readValue(in));
    Entry.setSecondDate(entry, DateFormatter.CODEC.readValue(in));
    return entry;
  }

  /**
   * readObject does not check the version it is given, so every stored entry is read with this one
   * layout.
   */
  public int getVersion() {
    return 1;
  }
}
