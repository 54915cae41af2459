/*
 * Serializes a SiteAndPlanetTreaty as the site key followed by the planet key, and reads them back
 * in that order. Decoding starts from a treaty with id 0 built through the codec overload.
 */
package app.dispatch.node;

import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class SiteAndPlanetTreatyCodec extends AbstractSerializer<SiteAndPlanetTreaty> {

    @Override
    public void writeObject(TaggedDataWriter writer, SiteAndPlanetTreaty treaty) {
        Count.Codec.write(writer, SiteAndPlanetTreaty.getSite(treaty));
        Count.Codec.write(writer, SiteAndPlanetTreaty.getPlanet(treaty));
    }

    @Override
    public SiteAndPlanetTreaty readObject(ControlAwareReader reader, int i) {
        SiteAndPlanetTreaty treaty = new SiteAndPlanetTreaty(0, (SiteAndPlanetTreatyCodec) null);
        // Read order must mirror writeObject: site first, then planet.
        SiteAndPlanetTreaty.setSite(treaty, Count.Codec.read(reader));
        SiteAndPlanetTreaty.setPlanet(treaty, Count.Codec.read(reader));
        return treaty;
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
