package app.battle.effect.skill;

import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

/**
 * The unit id goes before the memo bytes; readObject reads them in the same order.
 */
public final class PageBlobAdapter extends AbstractSerializer<PageBlob> {
    @Override
    public void writeObject(TaggedDataWriter writer, PageBlob blob) {
        Count.CODEC.writeValue(writer, blob.unit);
        writer.writeBytes(blob.memo);
    }

    @Override
    public PageBlob readObject(ControlAwareReader reader, int version) {
        final PageBlob blob = new PageBlob();
        blob.unit = Count.CODEC.readValue(reader);
        blob.memo = reader.readBytes();
        return blob;
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
