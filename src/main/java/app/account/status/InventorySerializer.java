/*
 * Writes an Inventory as four sections, accounts, groups, items and tags in that order, each an
 * int count followed by that many key and long pairs. It reads them back in the same order into
 * fresh ArrayLists. The section order differs from the field order in Inventory, and reader and
 * writer must stay matched.
 */
package app.account.status;

import app.distribution.Market;
import app.distribution.Platform;
import app.id.Pair;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import app.text.digits.Country;
import app.text.digits.Language;
import java.util.ArrayList;

public final class InventorySerializer extends AbstractSerializer<Inventory> {

    public int getVersion() {
        return 1;
    }

    @Override
    public void writeObject(TaggedDataWriter out, Inventory value) {
        // Example: two account pairs write 2, then platform, long, platform, long, before the
        // groups count.
        out.writeInt(Inventory.getAccounts(value).size());
        for (int i = 0; i < Inventory.getAccounts(value).size(); i++) {
            Platform.serializer.writeValue(out, (Platform) ((Pair) Inventory.getAccounts(value).get(i)).getFirst());
            // Cast to Long and then unboxed for writeLong, so a null amount throws
            // NullPointerException.
            out.writeLong((Long) ((Pair) Inventory.getAccounts(value).get(i)).getSecond());
        }
        // Groups come second here even though Inventory declares them last.
        out.writeInt(Inventory.getGroups(value).size());
        for (int i = 0; i < Inventory.getGroups(value).size(); i++) {
            Market.serializer.writeValue(out, (Market) ((Pair) Inventory.getGroups(value).get(i)).getFirst());
            out.writeLong((Long) ((Pair) Inventory.getGroups(value).get(i)).getSecond());
        }
        out.writeInt(Inventory.getItems(value).size());
        for (int i = 0; i < Inventory.getItems(value).size(); i++) {
            Country.SERIALIZER.writeValue(out, (Country) ((Pair) Inventory.getItems(value).get(i)).getFirst());
            out.writeLong((Long) ((Pair) Inventory.getItems(value).get(i)).getSecond());
        }
        out.writeInt(Inventory.getTags(value).size());
        for (int i = 0; i < Inventory.getTags(value).size(); i++) {
            Language.SERIALIZER.writeValue(out, (Language) ((Pair) Inventory.getTags(value).get(i)).getFirst());
            out.writeLong((Long) ((Pair) Inventory.getTags(value).get(i)).getSecond());
        }
    }

    @Override
    public Inventory readObject(ControlAwareReader in, int version) {
        // Uses the constructor that ignores its argument, leaving every list null until it is set
        // below.
        Inventory set = new Inventory(null);
        int itemCount = in.readInt();
        // The count also sizes the list, and a negative count makes the ArrayList constructor
        // throw IllegalArgumentException.
        Inventory.setAccounts(set, new ArrayList<Pair<Platform, Long>>(itemCount));
        for (int i = 0; i < itemCount; i++) {
            // The key is read before the long because Java evaluates constructor arguments left to
            // right, which matches the write order.
            Inventory.getAccounts(set).add(new Pair<Platform, Long>(Platform.serializer.readValue(in), in.readLong()));
        }
        itemCount = in.readInt();
        Inventory.setGroups(set, new ArrayList<Pair<Market, Long>>(itemCount));
        for (int i = 0; i < itemCount; i++) {
            Inventory.getGroups(set).add(new Pair<Market, Long>(Market.serializer.readValue(in), in.readLong()));
        }
        itemCount = in.readInt();
        Inventory.setItems(set, new ArrayList<Pair<Country, Long>>(itemCount));
        for (int i = 0; i < itemCount; i++) {
            Inventory.getItems(set).add(new Pair<Country, Long>(Country.SERIALIZER.readValue(in), in.readLong()));
        }
        itemCount = in.readInt();
        Inventory.setTags(set, new ArrayList<Pair<Language, Long>>(itemCount));
        for (int i = 0; i < itemCount; i++) {
            Inventory.getTags(set).add(new Pair<Language, Long>(Language.SERIALIZER.readValue(in), in.readLong()));
        }
        return set;
    }
}
