/*
 * Writes an update check as its version followed by its timestamp, each through the serializer of
 * its own type, at format version 1, and reads them back in the same order into a new UpdateCheck.
 * The flag is not consulted, so every stored record is read the same way.
 */
package app.distribution;

import app.clock.sync.DateFormatter;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import app.version.SemanticVersion;

public final class UpdateCheckSerializer extends AbstractSerializer<UpdateCheck>
{
    @Override
    public int getVersion()
    {
        return 1;
    }

    @Override
    public void writeObject(TaggedDataWriter writer, UpdateCheck value)
    {
        SemanticVersion.SEMANTIC_SERIALIZER.writeValue(writer, value.getDate());
        DateFormatter.SERIALIZER.writeValue(writer, value.getTimestamp());
    }

    @Override
    public UpdateCheck readObject(ControlAwareReader reader, int flag)
    {
        final UpdateCheck result = new UpdateCheck();
        result.setDate(SemanticVersion.SEMANTIC_SERIALIZER.readValue(reader));
        result.setTimestamp(DateFormatter.SERIALIZER.readValue(reader));
        return result;
    }
}
