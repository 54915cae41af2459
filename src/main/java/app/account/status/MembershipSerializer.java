/*
 * Writes a QueryOptions as its id, an enabled flag, three strings for title, author and tag, and
 * three DateFormatter values for filter, sort and range. readObject rebuilds the object from the
 * id and then applies the setters in that same order.
 */
package app.account.status;

import app.clock.sync.DateFormatter;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class MembershipSerializer
extends AbstractSerializer<QueryOptions> {
  @Override
  public void writeObject(TaggedDataWriter writer, QueryOptions value) {
    QueryOptions.Meta.serializer.writeValue(writer, value.id());
    writer.writeBoolean(value.isEnabled());
    writer.writeString(value.getTitle());
    writer.writeString(value.getAuthor());
    writer.writeString(value.getTag());
    DateFormatter.SERIALIZER.writeValue(writer, value.getFilter());
    DateFormatter.SERIALIZER.writeValue(writer, value.getSort());
    DateFormatter.SERIALIZER.writeValue(writer, value.getRange());
  }

  @Override
  public QueryOptions readObject(ControlAwareReader reader, int version) {
    // The id comes first because the QueryOptions constructor takes it; the other values must be
    // read in exactly the order writeObject used.
    final QueryOptions query = new QueryOptions(QueryOptions.Meta.serializer.readValue(reader));
    query.setEnabled(reader.readBoolean());
    query.setTitle(reader.readString());
    query.setAuthor(reader.readString());
    query.setTag(reader.readString());
    query.setFilter(DateFormatter.SERIALIZER.readValue(reader));
    query.setSort(DateFormatter.SERIALIZER.readValue(reader));
    query.setRange(DateFormatter.SERIALIZER.readValue(reader));
    return query;
  }

  @Override
  public int getVersion() {
    return 1;
  }
}
