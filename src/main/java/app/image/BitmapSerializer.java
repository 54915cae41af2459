/*
 * Stores a bitmap as its width, its height and its compressed pixel bytes, then rebuilds a bitmap
 * by reading those three values back in the same order.
 */
package app.image;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import app.math.bytes.Compressor;
import app.math.bytes.ByteSource;

/** Serializes and deserializes bitmaps. */
public final class BitmapSerializer extends AbstractSerializer<Bitmap> {
    /** {@inheritDoc} */
    @Override
    public void writeObject(TaggedDataWriter writer, Bitmap obj) {
        writer.writeInt(obj.getW());
        writer.writeInt(obj.getHeight2());
        writer.writeBytes(Compressor.compress(obj.getData()));
    }

    /** {@inheritDoc} */
    @Override
    public int getVersion() {
        return 1;
    }

    /** {@inheritDoc} */
    @Override
    public Bitmap readObject(ControlAwareReader stream, int version) {
        // Java evaluates arguments left to right, so the first readInt gives the width and the
        // second the height, matching the order writeObject used.
        return Bitmap.create(stream.readInt(), stream.readInt(), ByteSource.decode(stream.readBytes()));
    }
}
