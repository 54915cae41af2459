/*
 * Serializes a SiteLabelTreaty as four Count ids (first site, second site, first ally, second
 * ally) followed by the label string, and reads them back in the same order. The write and read
 * sequences must stay aligned field for field, since all four ids share one type and a swap would
 * put one id into another field without any error. Decoding starts from a treaty with id 0.
 */
package app.dispatch.node;

import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class SiteLabelTreatyCodec extends AbstractSerializer<SiteLabelTreaty> {

    @Override
    public void writeObject(TaggedDataWriter writer, SiteLabelTreaty treaty) {
        Count.Codec.write(writer, SiteLabelTreaty.getFirstSite(treaty));
        Count.Codec.write(writer, SiteLabelTreaty.getSecondSite(treaty));
        Count.Codec.write(writer, SiteLabelTreaty.getFirstAlly(treaty));
        Count.Codec.write(writer, SiteLabelTreaty.getSecondAlly(treaty));
        writer.writeString(SiteLabelTreaty.getLabel(treaty));
    }

    @Override
    public SiteLabelTreaty readObject(ControlAwareReader reader, int i) {
        SiteLabelTreaty treaty = new SiteLabelTreaty(0, (SiteLabelTreatyCodec) null);
        SiteLabelTreaty.setFirstSite(treaty, Count.Codec.read(reader));
        SiteLabelTreaty.setSecondSite(treaty, Count.Codec.read(reader));
        SiteLabelTreaty.setFirstAlly(treaty, Count.Codec.read(reader));
        SiteLabelTreaty.setSecondAlly(treaty, Count.Codec.read(reader));
        // The label is read last, after the four Count fields, matching writeObject.
        SiteLabelTreaty.setLabel(treaty, reader.readString());
        return treaty;
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
