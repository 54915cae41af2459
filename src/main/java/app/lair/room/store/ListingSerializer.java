/*
 * Writes and reads ListingOptions as a fixed, ordered sequence: the base query fields, then the
 * listing fields. Both methods must keep the same field order, because nothing on the wire marks
 * where a field starts.
 */
package app.lair.room.store;

import app.clock.sync.DateFormatter;
import app.id.Level;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

/**
 * Wire serializer for {@link ListingOptions}: the base query fields, then
 * sort key, direction, title, an always-null {@link Level}, owner, parent,
 * start, end, first and last.
 */
public final class ListingSerializer extends AbstractSerializer<ListingOptions> {

    @Override
    public void writeObject(TaggedDataWriter writer, ListingOptions o) {
        // The base Query.Options fields come first, through the shared schema.
        ListingOptions.getWriteSchema().writeField(writer, o);
        ListingOptions.SortKey.SERIALIZER.writeValue(writer, ListingOptions.getSortKey(o));
        writer.writeBoolean(ListingOptions.getDescending(o));

        writer.writeString(ListingOptions.getTitle(o));
        // This slot is always written as null. It keeps the layout fixed, and readObject reads and
        // drops it to stay aligned.
        Level.SERIALIZER.writeValue(writer, null);
        DateFormatter.SERIALIZER.writeValue(writer, ListingOptions.getOwner(o));
        DateFormatter.SERIALIZER.writeValue(writer, ListingOptions.getParent(o));
        // Start and end are boxed and may be null, so the nullable long form is used.
        writer.writeNullableLong(ListingOptions.getStart(o));
        writer.writeNullableLong(ListingOptions.getEnd(o));
        DateFormatter.SERIALIZER.writeValue(writer, ListingOptions.getFirst(o));
        DateFormatter.SERIALIZER.writeValue(writer, ListingOptions.getLast(o));
    }

    @Override
    public ListingOptions readObject(ControlAwareReader reader, int version) {
        ListingOptions o = new ListingOptions();
        // The read order must mirror writeObject step for step. Swapping two reads silently
        // misassigns fields of the same type.
        ListingOptions.getReadSchema().readField(reader, o);

        ListingOptions.setSortKey(o, ListingOptions.SortKey.SERIALIZER.readValue(reader));
        ListingOptions.setDescending(o, reader.readBoolean());
        ListingOptions.setTitle(o, reader.readString());
        // Consumes the Level slot without storing it, so the owner is read from the correct
        // position.
        Level.SERIALIZER.readValue(reader);
        ListingOptions.setOwner(o, DateFormatter.SERIALIZER.readValue(reader));
        ListingOptions.setParent(o, DateFormatter.SERIALIZER.readValue(reader));
        ListingOptions.setStart(o, reader.readNullableLong());
        ListingOptions.setEnd(o, reader.readNullableLong());
        ListingOptions.setFirst(o, DateFormatter.SERIALIZER.readValue(reader));
        ListingOptions.setLast(o, DateFormatter.SERIALIZER.readValue(reader));
        return o;
    }

    /**
     * readObject ignores the version it is given.
     */
    public int getVersion() {
        return 1;
    }
}
