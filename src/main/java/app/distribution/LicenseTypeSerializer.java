/*
 * Stores a license type as its label string at format version 1 and restores it by label lookup,
 * so an empty or unknown stored label reads back as null.
 */
package app.distribution;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class LicenseTypeSerializer extends AbstractSerializer<LicenseType>
{
    @Override
    public void writeObject(TaggedDataWriter writer, LicenseType value)
    {
        writer.writeString(value.getLabel());
    }

    @Override
    public LicenseType readObject(ControlAwareReader reader, int flag)
    {
        return LicenseType.fromLabel(reader.readString());
    }

    @Override
    public int getVersion()
    {
        return 1;
    }
}
