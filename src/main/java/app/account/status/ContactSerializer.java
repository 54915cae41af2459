/*
 * Writes a Contact as owner, address, a filler pair, options, a second filler pair and terms, and
 * reads it back field by field in that same order.
 */
package app.account.status;

import app.cache.Settings2;
import app.format.number.BitArray;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import app.person.contact.Section;
import app.software.catalog.SoftwareDetails;

public final class ContactSerializer extends AbstractSerializer<Contact> {
    public int getVersion() {
        return 1;
    }

    @Override
    public int estimateSize(Contact object) {
        // A fixed estimate, the same for every contact regardless of its content.
        return 8000;
    }

    @Override
    public void writeObject(TaggedDataWriter out, Contact value) {
        User.serializer.writeValue(out, Contact.getOwner(value));
        Section.ADAPTER.writeValue(out, Contact.getAddress(value));
        // Each filler pair is the int 1 followed by a null SoftwareId; both must stay in place so
        // that the fields after them line up with readObject.
        out.writeInt(1);
        SoftwareDetails.SoftwareId.serializer.writeValue(out, null);
        BitArray.codec.writeValue(out, Contact.getOptions(value));
        out.writeInt(1);
        SoftwareDetails.SoftwareId.serializer.writeValue(out, null);
        Settings2.serializer.writeValue(out, Contact.getTerms(value));
    }

    @Override
    public Contact readObject(ControlAwareReader in, int version) {
        User atomId = User.serializer.readValue(in);
        Contact atomItem = new Contact(atomId);
        Contact.setAddress(atomItem, Section.ADAPTER.readValue(in));
        // a count followed by an empty entry, both ignored
        in.readInt();
        SoftwareDetails.SoftwareId.serializer.readValue(in);
        Contact.setOptions(atomItem, BitArray.codec.readValue(in));
        // Second filler pair, read and dropped like the first.
        in.readInt();
        SoftwareDetails.SoftwareId.serializer.readValue(in);
        Contact.setTerms(atomItem, Settings2.serializer.readValue(in));
        return atomItem;
    }
}
