/*
 * Writes a PageIndex as an int count followed by each page in list order, encoded with the page
 * codec. Reading takes the count first and then decodes exactly that many pages into a new list,
 * so the count must come before the pages.
 */
package app.clock.history;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

import java.util.ArrayList;

/**
 * (De)serializer of a {@link PageIndex}.
 */
public final class PageIndexCodec extends AbstractSerializer<PageIndex> {

    @Override
    public void writeObject(final TaggedDataWriter writer, final PageIndex obj) {
        writer.writeInt(obj.pages.size());

        for (int i = 0; i < obj.pages.size(); ++i) {
            PageIndex.Page.CODEC.writeValue(writer, obj.pages.get(i));
        }
    }

    @Override
    public PageIndex readObject(final ControlAwareReader reader, final int version) {
        final PageIndex pageIndex = new PageIndex();

        final int count = reader.readInt();
        // Sizing the list to count avoids regrowth while adding; a negative count makes the
        // ArrayList constructor throw IllegalArgumentException.
        pageIndex.pages = new ArrayList<>(count);

        for (int i = 0; i < count; ++i) {
            pageIndex.pages.add(PageIndex.Page.CODEC.readValue(reader));
        }

        return pageIndex;
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
