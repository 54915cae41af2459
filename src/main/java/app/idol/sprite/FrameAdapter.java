/*
 * Serializes a sprite frame as its bitmap width, height and compressed pixel data, followed by its
 * colour filter. It reads these back in the same sequence into a new frame.
 */
package app.idol.sprite;

import app.color.HsvOffset;
import app.image.Bitmap;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import app.math.bytes.Compressor;
import app.math.bytes.ByteSource;

public final class FrameAdapter extends AbstractSerializer<Sequence.Frame> {
    @Override
    public void writeObject(TaggedDataWriter writer, Sequence.Frame value) {
        writer.writeInt(value.bitmap.getW());
        writer.writeInt(value.bitmap.getHeight2());
        writer.writeBytes(Compressor.compress(value.bitmap.getData()));
        HsvOffset.ADAPTER.writeValue(writer, value.filter);
    }

    @Override
    public Sequence.Frame readObject(ControlAwareReader reader, int revision) {
        Sequence.Frame r = new Sequence.Frame();
        // Java evaluates arguments left to right, so the first int read is the width and the
        // second the height, matching the write sequence.
        r.bitmap = Bitmap.create(reader.readInt(), reader.readInt(), ByteSource.decode(reader.readBytes()));
        r.filter = HsvOffset.ADAPTER.readValue(reader);
        return r;
    }

    public int getVersion() {
        return 1;
    }
}
