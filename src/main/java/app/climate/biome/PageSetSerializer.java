/*
 * Writes and reads a PageSet as an offset byte, a threshold int and an entry count int, followed
 * by each entry through PageEntry's serializer, in the same order both ways.
 */
package app.climate.biome;

import app.climate.biome.PageSet.PageEntry;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

import java.util.ArrayList;

public final class PageSetSerializer extends AbstractSerializer<PageSet> {

    @Override
    public void writeObject(final TaggedDataWriter out, final PageSet value) {
        out.writeByte(value.offset);

        out.writeInt(value.threshold);

        out.writeInt(value.pages.size());

        for(int i = 0; i < value.pages.size(); ++i) {
            PageEntry.serializer.writeValue(out, value.pages.get(i));
        }

    }

    @Override
    public PageSet readObject(final ControlAwareReader in, final int version) {
        final PageSet result = new PageSet();
        // Fields are set directly, so stored values bypass the clamping in setThreshold and
        // setOffset.
        result.offset = in.readByte();

        result.threshold = in.readInt();

        final int count = in.readInt();
        // Capacity is at least 16, matching PageSet.create.
        result.pages = new ArrayList(count > 16 ? count : 16);

        for(int i = 0; i < count; ++i) {
            result.pages.add(PageEntry.serializer.readValue(in));
        }

        return result;
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
