/*
 * Stores a DownloadItem2.State as one byte holding its ordinal.
 */
package app.bundle.download;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class DownloadStateSerializer extends AbstractSerializer<DownloadItem2.State> {
    public int getVersion() {
        return 1;
    }

    @Override
    public void writeObject(TaggedDataWriter writer, DownloadItem2.State source) {
        writer.writeByte((byte) source.ordinal());
    }

    @Override
    public DownloadItem2.State readObject(ControlAwareReader reader, int version) {
        // Indexes values() with the byte, so the enum's constant order is the stored format:
        // reordering constants changes what stored records mean, and ordinals above 127 turn
        // negative in the byte cast.
        return DownloadItem2.State.values()[reader.readByte()];
    }
}
