package app.pending;

import app.id.Identifiable;
import app.id.Stamp;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

/**
 * The primary record of a translation project: its cargo id and the stamp of its last change.
 */
public final class ItemRecord implements Identifiable<CargoId> {
    public static final AbstractSerializer<ItemRecord> SERIALIZER = new ItemRecordSerializer();
    public final CargoId recordId;
    public Stamp timestamp;

    public ItemRecord(CargoId recordId2) {
        this.recordId = recordId2;
    }

    @Override
    public CargoId id() {
        return this.recordId;
    }

    public Stamp getTimestamp() {
        return this.timestamp;
    }

    @Override
    public boolean equals(Object obj) {
        return obj != null && (obj instanceof ItemRecord) && (this.recordId == null ? ((ItemRecord) obj).recordId == null : this.recordId.equals(((ItemRecord) obj).recordId));
    }

    @Override
    public int hashCode() {
        return this.recordId == null ? 0 : this.recordId.hashCode();
    }

    /**
     * Writes the id then the stamp, in the order read back below.
     */
    public static final class ItemRecordSerializer extends AbstractSerializer<ItemRecord> {
        @Override
        public void writeObject(TaggedDataWriter writer, ItemRecord record) {
            CargoId.serializer.writeValue(writer, record.id());
            Stamp.codec.writeValue(writer, record.getTimestamp());
        }

        @Override
        public ItemRecord readObject(ControlAwareReader reader, int v) {
            ItemRecord record = new ItemRecord(CargoId.serializer.readValue(reader));
            record.timestamp = Stamp.codec.readValue(reader);
            return record;
        }

        public int getVersion() {
            return 1;
        }
    }
}
