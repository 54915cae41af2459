/*
 * Serializes a sprite variant as its name and label, then a count and each bitmap as width, height
 * and compressed pixels. An optional filter list follows behind a presence flag, and the variant's
 * flag comes last. Reading follows the same sequence.
 */
package app.idol.sprite;

import app.color.HsvOffset;
import app.image.Bitmap;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import app.math.bytes.Compressor;
import app.math.bytes.ByteSource;

public final class VariantAdapter extends AbstractSerializer<Group.Variant> {
    @Override
    public void writeObject(TaggedDataWriter writer, Group.Variant value) {
        writer.writeString(value.name);
        writer.writeString(value.label);
        writer.writeInt(value.bitmaps.length);
        for (int i = 0; i < value.bitmaps.length; i++) {
            writer.writeInt(value.bitmaps[i].getW());
            writer.writeInt(value.bitmaps[i].getHeight2());
            writer.writeBytes(Compressor.compress(value.bitmaps[i].getData()));
        }
        // A null filter array is written as a single false with no count, which readObject
        // restores as null rather than as an empty array.
        if (value.filters != null) {
            writer.writeBoolean(true);
            writer.writeInt(value.filters.length);
            for (int i2 = 0; i2 < value.filters.length; i2++) {
                HsvOffset.ADAPTER.writeValue(writer, value.filters[i2]);
            }
        } else {
            writer.writeBoolean(false);
        }
        writer.writeBoolean(value.flag);
    }

    @Override
    public Group.Variant readObject(ControlAwareReader reader, int revision) {
        // cachedFrames is neither read nor written, so a read variant builds its frames on first
        // use.
        Group.Variant r = new Group.Variant();
        r.name = reader.readString();
        r.label = reader.readString();
        r.bitmaps = new Bitmap[reader.readInt()];
        for (int i = 0; i < r.bitmaps.length; i++) {
            int width = reader.readInt();
            int height = reader.readInt();
            r.bitmaps[i] = Bitmap.create(width, height, ByteSource.decode(reader.readBytes()));
        }
        // Filters stay null when the flag is false; buildFrames then makes one unfiltered frame
        // per bitmap, so 3 bitmaps give 3 frames, whereas an empty array would give none.
        if (reader.readBoolean()) {
            r.filters = new HsvOffset[reader.readInt()];
            for (int i = 0; i < r.filters.length; i++) {
                r.filters[i] = HsvOffset.ADAPTER.readValue(reader);
            }
        }
        r.flag = reader.readBoolean();
        return r;
    }

    public int getVersion() {
        return 1;
    }
}
