/*
 * Writes an Item as: its name; the email count and each Email through Email.ADAPTER; the phone
 * count and each PhoneNumber through PhoneNumber.SERIALIZER; and finally its Contact through
 * Contact.ADAPTER. readObject consumes the same sequence into fresh lists. Each count must come
 * before its elements, because reading uses it to decide how many values to take.
 */
package app.person.contact;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

import java.util.ArrayList;

public final class ItemAdapter extends AbstractSerializer<Item> {
    @Override
    public void writeObject(final TaggedDataWriter writer, final Item value) {
        writer.writeString(Item.getName(value));
        // emails and phones must be non-null here, because size() is called on both.
        writer.writeInt(Item.getEmails(value).size());
        for (int i = 0; i < Item.getEmails(value).size(); i++) {
            Email.ADAPTER.writeValue(writer, Item.getEmails(value).get(i));
        }
        writer.writeInt(Item.getPhones(value).size());
        for (int i = 0; i < Item.getPhones(value).size(); i++) {
            PhoneNumber.SERIALIZER.writeValue(writer, Item.getPhones(value).get(i));
        }
        Contact.ADAPTER.writeValue(writer, Item.getContact(value));
    }

    @Override
    public Item readObject(final ControlAwareReader reader, final int version) {
        final Item target = new Item();
        Item.setName(target, reader.readString());
        // The same local count variable is reused for the phones once the emails have been read.
        int count = reader.readInt();
        // A new list is always set, so a stored count of 0 still gives an empty, non-null list.
        Item.setEmails(target, new ArrayList<Email>());
        for (int i = 0; i < count; i++) {
            Item.getEmails(target).add(Email.ADAPTER.readValue(reader));
        }
        count = reader.readInt();
        Item.setPhones(target, new ArrayList<PhoneNumber>());
        for (int i = 0; i < count; i++) {
            Item.getPhones(target).add(PhoneNumber.SERIALIZER.readValue(reader));
        }
        Item.setContact(target, Contact.ADAPTER.readValue(reader));
        return target;
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
