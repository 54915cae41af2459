/*
 * Writes a Doc as a fixed sequence of fields, each passed through the adapter or serializer of its
 * type, and rebuilds it by reading that sequence back into a new Doc. The account comes first
 * because the Doc constructor needs it. Format version 2 adds the tag string after the author.
 * Data read with a version below 2 carries no tag, so the rebuilt Doc has a null tag.
 */
package app.account.status;

import app.film.Picture;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import app.person.attributes.BloodType;
import app.person.attributes.EntryList;
import app.person.attributes.RelationshipStatus;
import app.person.contact.LabeledNumberList;

public final class DocSerializer
extends AbstractSerializer<Doc>
{
    @Override
    public void writeObject(TaggedDataWriter provider, Doc obj)
    {
        // The account goes first because readObject passes it straight to the Doc constructor
        // before any setter runs.
        User.serializer.writeValue(provider, obj.getAccount());

        Picture.FACTORY.writeValue(provider, obj.get());
        provider.writeString(obj.getTitle());

        provider.writeString(obj.getAuthor());
        provider.writeAltCompactInt(2);

        provider.writeString(obj.getTag());
        provider.writeAltCompactInt(1);

        BloodType.ADAPTER.writeValue(provider,
                obj.getBody());

        RelationshipStatus.ADAPTER.writeValue(provider,
                obj.getLinks());

        EntryList.ADAPTER.writeValue(provider,
                obj.getImages());

        LabeledNumberList.SERIALIZER.writeValue(provider,
                obj.getStats());
    }

    @Override
    public Doc readObject(ControlAwareReader provider, int version)
    {
        // The values are read back in the order they are written; changing the order on only one
        // side misreads every field that follows.
        Doc t = new Doc(User
                .serializer.readValue(provider));

        t.setSettings(Picture.FACTORY.readValue(provider));
        t.setTitle(provider.readString());

        t.setAuthor(provider.readString());

        // Data below version 2 has no tag string, and reading one there would consume the start of
        // the body value, so the tag is set to null explicitly instead.
        if (version >= 2) {
            t.setTag(provider.readString());
        } else {
            t.setTag(null);
        }

        t.setBody(BloodType.ADAPTER
                .readValue(provider));

        t.setLinks(RelationshipStatus.ADAPTER
                .readValue(provider));

        t.setImages(EntryList.ADAPTER
                .readValue(provider));

        t.setStats(LabeledNumberList.SERIALIZER
                .readValue(provider));

        return t;
    }

    @Override
    public int getVersion() {
        // The current format, the one whose readObject branch reads the tag.
        return 2;
    }
}
