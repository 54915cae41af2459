/*
 * Writes and reads one page of a PageIndex as three values in fixed order: its level tag, its user
 * key and its interval detail, each through that type's own codec. The stream carries no field
 * names, so readObject must consume the values in exactly the order writeObject produced them.
 */
package app.clock.history;

import app.account.status.User;
import app.id.Level;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import app.rating.model.Interval;

/**
 * (De)serializes a single {@link PageIndex.Page}.
 */
public final class PageCodec extends AbstractSerializer<PageIndex.Page> {

    @Override
    public void writeObject(final TaggedDataWriter writer, final PageIndex.Page obj) {
        Level.SERIALIZER.writeValue(writer, obj.tag);
        User.serializer.writeValue(writer, obj.getKey());
        Interval.CODEC.writeValue(writer, obj.getDetail());
    }

    @Override
    public PageIndex.Page readObject(final ControlAwareReader reader, final int version) {
        final PageIndex.Page page =
                new PageIndex.Page(
                        Level.SERIALIZER.readValue(reader),
                        User.serializer.readValue(reader));
        // The constructor always leaves detail null, so the stored detail is assigned afterwards
        // through the package-visible field.
        page.detail = Interval.CODEC.readValue(reader);
        return page;
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
