/*
 * Stores a ServiceType as its name alone.
 */
package app.api.docs;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

/**
 * Serializer used to transmit {@link ServiceType} values.
 */
public final class ServiceTypeSerializer extends AbstractSerializer<ServiceType> {
    @Override
    public void writeObject(TaggedDataWriter writer, ServiceType value) {
        // value must not be null, since its name is read directly.
        writer.writeString(value.getName());
    }

    @Override
    public ServiceType readObject(ControlAwareReader reader, int version) {
        // Goes through ServiceType.fromName, so a name not among values() reads back as null.
        return ServiceType.fromName(reader.readString());
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
