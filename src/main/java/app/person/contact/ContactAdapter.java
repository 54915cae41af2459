/*
 * Serializes a Contact as seven strings, in the order firstName, lastName, street, city, region,
 * country, postalCode, followed by kind through Country.ADAPTER. readObject reads them back in
 * exactly that order into a new Contact. Fields are matched by position, not by name. Moving any
 * line on one side without the same change on the other shifts every later value into the wrong
 * field.
 */
package app.person.contact;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import app.text.digits.Country;

public final class ContactAdapter extends AbstractSerializer<Contact> {
    @Override
    public void writeObject(final TaggedDataWriter writer, final Contact value) {
        writer.writeString(Contact.getFirstName(value));
        writer.writeString(Contact.getLastName(value));
        writer.writeString(Contact.getStreet(value));
        writer.writeString(Contact.getCity(value));
        writer.writeString(Contact.getRegion(value));
        writer.writeString(Contact.getCountry(value));
        writer.writeString(Contact.getPostalCode(value));

        // kind is written after all the strings, so readObject must also read it last.
        Country.ADAPTER.writeValue(writer, Contact.getKind(value));
    }

    @Override
    public Contact readObject(final ControlAwareReader reader, final int version) {
        final Contact target = new Contact();

        Contact.setFirstName(target, reader.readString());
        Contact.setLastName(target, reader.readString());
        Contact.setStreet(target, reader.readString());
        Contact.setCity(target, reader.readString());
        Contact.setRegion(target, reader.readString());
        Contact.setCountry(target, reader.readString());
        Contact.setPostalCode(target, reader.readString());

        // Reading kind last mirrors writeObject; moving it earlier would misread every string that
        // follows.
        Contact.setKind(target, Country.ADAPTER.readValue(reader));

        return target;
    }

    @Override
    public int getVersion() {
        // readObject never looks at its version argument, so every stored Contact is read with the
        // layout above.
        return 1;
    }
}
