/*
 * Serializes a SiteAndPlayerTreaty as the site key followed by the player key, and reads them back
 * in that order. Decoding starts from a treaty with id 0 built through the codec overload.
 */
package app.dispatch.node;

import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class SiteAndPlayerTreatyCodec extends AbstractSerializer<SiteAndPlayerTreaty> {

    @Override
    public void writeObject(TaggedDataWriter writer, SiteAndPlayerTreaty treaty) {
        Count.Codec.write(writer, SiteAndPlayerTreaty.getSite(treaty));
        Count.Codec.write(writer, SiteAndPlayerTreaty.getPlayer(treaty));
    }

    @Override
    public SiteAndPlayerTreaty readObject(ControlAwareReader reader, int i) {
        SiteAndPlayerTreaty treaty = new SiteAndPlayerTreaty(0, (SiteAndPlayerTreatyCodec) null);
        // Read order must mirror writeObject: site first, then player.
        SiteAndPlayerTreaty.setSite(treaty, Count.Codec.read(reader));
        SiteAndPlayerTreaty.setPlayer(treaty, Count.Codec.read(reader));
        return treaty;
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
