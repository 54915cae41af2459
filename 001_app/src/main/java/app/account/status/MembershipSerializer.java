package app.account.status;

import app.clock.sync.DateFormatter;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

/**
 * Wire order: meta, enabled flag, title, author, tag, then filter, sort and range; reads must keep
 * this order.
 */
public final class MembershipSerializer
extends AbstractSerializer<QueryOptions> {
  @Override
  public void writeObject(TaggedDataWriter writer, QueryOptions value) {
    QueryOptions.Meta.serializer.writeValue(writer, QueryOptions.getMeta(value));
    writer.writeBoolean(QueryOptions.isEnabled(value));
    writer.writeString(QueryOptions.getTitle(value));
    writer.writeString(QueryOptions.getAuthor(value));
    writer.writeString(QueryOptions.getTag(value));
    DateFormatter.SERIALIZER.writeValue(writer, QueryOptions.getFilter(value));
    DateFormatter.SERIALIZER.writeValue(writer, QueryOptions.getSort(value));
    DateFormatter.SERIALIZER.writeValue(writer, QueryOptions.getRange(value));
  }

  @Override
  public QueryOptions readObject(ControlAwareReader reader, int version) {
    // Meta is read first because the constructor needs it before the remaining fields are set.
    final QueryOptions query = new QueryOptions((QueryOptions.Meta) QueryOptions.Meta.serializer.readValue(reader));
    QueryOptions.setEnabled(query, reader.readBoolean());
    QueryOptions.setTitle(query, reader.readString());
    QueryOptions.setAuthor(query, reader.readString());
    QueryOptions.setTag(query, reader.readString());
    // Filter, sort and range share one serializer, so only their position tells them apart on the
    // wire.
    QueryOptions.setFilter(query, (DateFormatter) DateFormatter.SERIALIZER.readValue(reader));
    QueryOptions.setSort(query, (DateFormatter) DateFormatter.SERIALIZER.readValue(reader));
    QueryOptions.setRange(query, (DateFormatter) DateFormatter.SERIALIZER.readValue(reader));
    return query;
  }

  @Override
  public int getVersion() {
    return 1;
  }
}
