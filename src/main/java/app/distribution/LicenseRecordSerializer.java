/*
 * Writes and reads a SessionState record as a fixed sequence of fields through SessionState's
 * static accessors, at format version 2. The write side emits three nested values, a long start
 * time, five nullable longs, then four longs, a boolean and a string. The read side fills a fresh
 * SessionState field by field and uses the stored version flag to decide whether the five nullable
 * values are present.
 */
package app.distribution;

import app.clock.sync.DateFormatter;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class LicenseRecordSerializer extends AbstractSerializer<SessionState>
{
    @Override
    public int getVersion()
    {
        // Readers receive the stored version as flag; a record stored with a flag below 2 has no
        // size bounds or spacing.
        return 2;
    }

    @Override
    public void writeObject(TaggedDataWriter writer, SessionState value)
    {
        // Each nested value is written by the serializer of its own type.
        Identicator.SERIALIZER.writeValue(writer, SessionState.getIoError(value));
        BuildConfig.SERIALIZER.writeValue(writer, SessionState.getWrapper(value));
        DateFormatter.SERIALIZER.writeValue(writer, SessionState.getGlyphRef(value));
        writer.writeLong(SessionState.getStartTime(value));
        // Added in version 2
        writer.writeAltCompactInt(2);
        // Each of these five may be null, so each is written as a nullable long.
        writer.writeNullableLong(SessionState.getMinWidth(value));
        writer.writeNullableLong(SessionState.getMaxWidth(value));
        writer.writeNullableLong(SessionState.getMinHeight(value));
        writer.writeNullableLong(SessionState.getMaxHeight(value));
        writer.writeNullableLong(SessionState.getSpacing(value));
        writer.writeAltCompactInt(1);
        writer.writeLong(SessionState.getLastUpdate(value));
        writer.writeLong(SessionState.getPageCount(value));
        writer.writeLong(SessionState.getOffset(value));
        writer.writeLong(SessionState.getLimit(value));
        writer.writeBoolean(SessionState.isEnabled(value));
        writer.writeString(SessionState.getLabel(value));
    }

    @Override
    public SessionState readObject(ControlAwareReader reader, int flag)
    {
        final SessionState result = new SessionState();
        SessionState.setGlyphRef(result, Identicator.SERIALIZER.readValue(reader));
        SessionState.setWrapper(result, BuildConfig.SERIALIZER.readValue(reader));
        SessionState.setGlyphRef(result, DateFormatter.SERIALIZER.readValue(reader));
        SessionState.setStartTime(result, reader.readLong());
        // Example: with flag 1 these five reads are skipped, so the next long read is taken as the
        // last-update value.
        if(flag >= 2)
        {
            // Added in version 2
            SessionState.setMinWidth(result, reader.readNullableLong());
            SessionState.setMaxWidth(result, reader.readNullableLong());
            SessionState.setMinHeight(result, reader.readNullableLong());
            SessionState.setMaxHeight(result, reader.readNullableLong());
            SessionState.setSpacing(result, reader.readNullableLong());
        }
        else
        {
            // Older records carry no size bounds or spacing, so each is set to null explicitly.
            SessionState.setMinWidth(result, null);
            SessionState.setMaxWidth(result, null);
            SessionState.setMinHeight(result, null);
            SessionState.setMaxHeight(result, null);
            SessionState.setSpacing(result, null);
        }
        // These reads follow the version-dependent block, so they run for every flag value.
        SessionState.setLastUpdate(result, reader.readLong());
        SessionState.setPageCount(result, reader.readLong());
        SessionState.setOffset(result, reader.readLong());
        SessionState.setLimit(result, reader.readLong());
        SessionState.setEnabled(result, reader.readBoolean());
        SessionState.setLabel(result, reader.readString());
        return result;
    }
}
