/*
 * Writes and reads a RotaEntry as five values in a fixed order: service type, rule, tags, salt and
 * note.
 */
package app.api.docs;

import app.clock.sync.DateFormatter;
import app.crypto.identity.Keyring;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import net.elrara.HostPortList;

/**
 * Serializer for {@link RotaEntry} instances.
 */
public final class DiscoveryRecordSerializer extends AbstractSerializer<RotaEntry> {
    @Override
    public void writeObject(TaggedDataWriter writer, RotaEntry value) {
        ServiceType.serializer.writeValue(writer, RotaEntry.keyOf(value));
        DateFormatter.SERIALIZER.writeValue(writer, RotaEntry.ruleOf(value));
        HostPortList.adapter.writeValue(writer, RotaEntry.tagsOf(value));
        Keyring.SecretKey.adapter.writeValue(writer, RotaEntry.saltOf(value));
        writer.writeString(RotaEntry.noteOf(value));
    }

    /**
     * Fields are read back in exactly the order writeObject writes them. Reordering either method
     * alone misreads every stored entry.
     */
    @Override
    public RotaEntry readObject(ControlAwareReader reader, int version) {
        // The entry is constructed with null and then filled field by field through RotaEntry's
        // static setters.
        RotaEntry instance = new RotaEntry(null);
        RotaEntry.setKey(instance, ServiceType.serializer.readValue(reader));
        RotaEntry.setRule(instance, DateFormatter.SERIALIZER.readValue(reader));
        RotaEntry.setTags(instance,
                                    HostPortList.adapter.readValue(reader));
        RotaEntry.setSalt(instance,
                                   Keyring.SecretKey.adapter.readValue(reader));
        RotaEntry.setNote(instance, reader.readString());
        return instance;
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
