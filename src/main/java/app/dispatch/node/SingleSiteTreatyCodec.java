/*
 * Writes and reads the single site key of a SingleSiteTreaty. Decoding builds the treaty with id 0
 * through the codec overload, then sets the key.
 */
package app.dispatch.node;

import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class SingleSiteTreatyCodec extends AbstractSerializer<SingleSiteTreaty> {

    @Override
    public void writeObject(TaggedDataWriter writer, SingleSiteTreaty treaty) {
        Count.Codec.write(writer, SingleSiteTreaty.getSite(treaty));
    }

    @Override
    public SingleSiteTreaty readObject(ControlAwareReader reader, int i) {
        SingleSiteTreaty treaty = new SingleSiteTreaty(0, (SingleSiteTreatyCodec) null);
        // Reads exactly one Count, matching the single write in writeObject.
        SingleSiteTreaty.setSite(treaty, Count.Codec.read(reader));
        return treaty;
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
