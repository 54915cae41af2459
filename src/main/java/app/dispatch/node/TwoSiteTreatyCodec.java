/*
 * Serializes a TwoSiteTreaty as the left id followed by the right id, and reads them back in that
 * order. Decoding builds the treaty with id 0 through the codec overload.
 */
package app.dispatch.node;

import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class TwoSiteTreatyCodec extends AbstractSerializer<TwoSiteTreaty> {

    @Override
    public void writeObject(TaggedDataWriter writer, TwoSiteTreaty treaty) {
        Count.Codec.write(writer, TwoSiteTreaty.getLeftSite(treaty));
        Count.Codec.write(writer, TwoSiteTreaty.getRightSite(treaty));
    }

    @Override
    public TwoSiteTreaty readObject(ControlAwareReader reader, int i) {
        TwoSiteTreaty treaty = new TwoSiteTreaty(0, (TwoSiteTreatyCodec) null);
        // Read order must mirror writeObject: left first, then right.
        TwoSiteTreaty.setLeftSite(treaty, Count.Codec.read(reader));
        TwoSiteTreaty.setRightSite(treaty, Count.Codec.read(reader));
        return treaty;
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
