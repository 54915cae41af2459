/*
 * Turns a QueryOptions into an ordered sequence of values and back, so each value is read by its
 * position in that sequence. writeObject starts with the inherited Query.Options part, then writes
 * the sort key, the direction flag and the nine remaining fields. readObject builds a bare
 * QueryOptions and fills it through the static setters in the same sequence, reading each value
 * with the same serializer that wrote it.
 */
package app.chat.roster.mandate;

import app.loader2.AbstractSerializer;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.text.digits.Country;
import app.person.attributes.Gender;
import app.clock.sync.DateFormatter;
import app.account.status.AccountStatus;
import app.account.status.AccountTier;

/**
 * Wire codec for QueryOptions; writeObject and readObject must keep the same field order, and a
 * change of layout needs a new getVersion value.
 */
public final class QueryOptionsAdapter extends AbstractSerializer<QueryOptions> {
    @Override
    public void writeObject(TaggedDataWriter out, QueryOptions object) {
        // The inherited base part goes first, through the Query.Options.CODEC that getAdapter
        // returns.
        QueryOptions.getAdapter().writeField(out, object);
        QueryOptions.SortKey.serializer.writeValue(out, QueryOptions.getSortKey(object));
        out.writeBoolean(QueryOptions.isDescending(object));
        AccountStatus.SERIALIZER.writeValue(out, QueryOptions.getFilter(object));
        AccountTier.serializer.writeValue(out, QueryOptions.getScope(object));
        // Five fields share DateFormatter.serializer. Swapping two of these lines on only one side
        // would not be caught by a type mismatch; start would simply come back as end.
        DateFormatter.serializer.writeValue(out, QueryOptions.getStart(object));
        DateFormatter.serializer.writeValue(out, QueryOptions.getEnd(object));
        DateFormatter.serializer.writeValue(out, QueryOptions.getSince(object));
        DateFormatter.serializer.writeValue(out, QueryOptions.getUntil(object));
        DateFormatter.serializer.writeValue(out, QueryOptions.getLimit(object));
        Gender.ADAPTER.writeValue(out, QueryOptions.getExtras(object));
        Country.serializer.writeValue(out, QueryOptions.getMetadata(object));
    }

    @Override
    public QueryOptions readObject(ControlAwareReader in, int version) {
        // Its default sortKey and descending do not matter, because every field is set below.
        QueryOptions object = new QueryOptions();
        // Must stay first to mirror writeObject; getAdapterCopy returns the same CODEC object as
        // getAdapter.
        QueryOptions.getAdapterCopy().readField(in, object);
        QueryOptions.setSortKey(object, QueryOptions.SortKey.serializer.readValue(in));
        QueryOptions.setDescending(object, in.readBoolean());
        QueryOptions.setFilter(object, AccountStatus.SERIALIZER.readValue(in));
        QueryOptions.setScope(object, AccountTier.serializer.readValue(in));
        QueryOptions.setStart(object, DateFormatter.serializer.readValue(in));
        QueryOptions.setEnd(object, DateFormatter.serializer.readValue(in));
        QueryOptions.setSince(object, DateFormatter.serializer.readValue(in));
        QueryOptions.setUntil(object, DateFormatter.serializer.readValue(in));
        QueryOptions.setLimit(object, DateFormatter.serializer.readValue(in));
        QueryOptions.setExtras(object, Gender.ADAPTER.readValue(in));
        QueryOptions.setMetadata(object, Country.serializer.readValue(in));
        return object;
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
