/*
 * Copies, writes and reads PageEntry records. writeObject and readObject handle the fields in one
 * fixed order: a flag, two longs, three shorts, a Direction, a short and a byte. The two methods
 * must therefore change together, and getVersion reports 1.
 */
package app.climate.biome;

import app.climate.biome.PageSet.PageEntry;
import game.map.hex.Direction;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class PageEntrySerializer extends AbstractSerializer<PageEntry> {

    @Override
    public PageEntry deepCopy(final PageEntry src) {
        // A null source copies to null instead of throwing.
        if (src == null) {
            return null;
        } else {
            final PageEntry dst = new PageEntry();
            dst.valid = src.valid;
            dst.startTime = src.startTime;
            dst.endTime = src.endTime;
            dst.originX = src.originX;
            dst.originY = src.originY;
            dst.depth = src.depth;
            // The Direction is shared by reference, not duplicated.
            dst.bounds = src.bounds;
            dst.limit = src.limit;
            dst.kind = src.kind;

            return dst;
        }
    }

    @Override
    public void writeObject(final TaggedDataWriter out, final PageEntry value) {
        out.writeBoolean(value.valid);
        out.writeLong(value.startTime);
        out.writeLong(value.endTime);
        out.writeShort(value.originX);
        out.writeShort(value.originY);
        out.writeShort(value.depth);
        Direction.SERIALIZER.writeValue(out, value.bounds);
        out.writeShort(value.limit);
        out.writeByte(value.kind);

    }

    @Override
    public PageEntry readObject(final ControlAwareReader in, final int version) {
        final PageEntry result = new PageEntry();
        result.valid = in.readBoolean();
        result.startTime = in.readLong();
        result.endTime = in.readLong();
        result.originX = in.readShort();
        result.originY = in.readShort();
        result.depth = in.readShort();
        result.bounds = Direction.SERIALIZER.readValue(in);
        result.limit = in.readShort();
        result.kind = in.readByte();

        return result;
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
