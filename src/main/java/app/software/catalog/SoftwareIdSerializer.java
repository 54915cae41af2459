/*
 * Converts a SoftwareId to and from the tagged data stream by storing only its identifier string.
 */
package app.software.catalog;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import app.software.catalog.SoftwareDetails.SoftwareId;

/*===========================================================================
SoftwareIdSerializer
===========================================================================*/
public final class SoftwareIdSerializer extends AbstractSerializer<SoftwareId> {

    @Override
    public void writeObject( TaggedDataWriter writer, SoftwareId obj )
    {
        writer.writeString( obj.getIdentifier() );
    }

    @Override
    public SoftwareId readObject( ControlAwareReader reader, int version )
    {
        // The version argument is ignored, so any stored version is read as a single string.
        return new SoftwareId( reader.readString() );
    }

    @Override
    public int getVersion()
    {
        return 1;
    }
}
