/*
 * Serializes a Purchase2 field by field under format version 2: id, SKU, price, trial period,
 * texts, period, picture, quantity, formatted price and both dates. readObject reads the same
 * order and sets fields through Purchase2's static setters. Data written at a version below 2 has
 * no trial period, so that field reads back as null. estimateSize gives a size hint from a fixed
 * base plus the picture's bytes.
 */
package store.inventory;

import app.account.status.User;
import app.clock.sync.DateFormatter;
import app.film.Picture;
import app.film.Sound2;
import app.format.number.Ratio;
import app.id.Level;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import store.inventory.Purchase2.PurchaseId;

public final class PurchaseSerializer extends AbstractSerializer<Purchase2> {

    public int getVersion() {
        return 2;
    }

    @Override
    public void writeObject(TaggedDataWriter out, Purchase2 object) {
        PurchaseId.SERIALIZER.writeValue(out, Purchase2.getId(object));
        out.writeString(Purchase2.getSku(object));
        Level.SERIALIZER.writeValue(out, Purchase2.getPrice(object));
        out.writeAltCompactInt(2);
        Ratio.codec.writeValue(out, Purchase2.getTrialPeriod(object));
        out.writeAltCompactInt(1);
        out.writeString(Purchase2.getTitle(object));
        User.serializer.writeValue(out, Purchase2.getPeriod(object));
        out.writeString(Purchase2.getDisplayName(object));
        out.writeString(Purchase2.getDescription(object));
        Picture.FACTORY.writeValue(out, Purchase2.getAccount(object));
        out.writeInt(Purchase2.getQuantity(object));
        out.writeString(Purchase2.getFormattedPrice(object));
        DateFormatter.serializer.writeValue(out, Purchase2.getStartDate(object));
        DateFormatter.serializer.writeValue(out, Purchase2.getEndDate(object));
    }

    @Override
    public Purchase2 readObject(ControlAwareReader in, int version) {
        Purchase2 order;
        order = new Purchase2(PurchaseId.SERIALIZER.readValue(in));
        Purchase2.setSku(order, in.readString());
        Purchase2.setPrice(order, Level.SERIALIZER.readValue(in));
        // Only version 2 and later carry the trial period. For older data the reader moves on to
        // the title and leaves the period null.
        if (version >= 2) {
            Purchase2.setTrialPeriod(order, Ratio.codec.readValue(in));
        } else {
            Purchase2.setTrialPeriod(order, null);
        }
        Purchase2.setTitle(order, in.readString());
        Purchase2.setPeriod(order, User.serializer.readValue(in));
        Purchase2.setDisplayName(order, in.readString());
        Purchase2.setDescription(order, in.readString());
        Purchase2.setAccount(order, Picture.FACTORY.readValue(in));
        Purchase2.setQuantity(order, in.readInt());
        Purchase2.setFormattedPrice(order, in.readString());
        Purchase2.setStartDate(order, DateFormatter.serializer.readValue(in));
        Purchase2.setEndDate(order, DateFormatter.serializer.readValue(in));
        return order;
    }

    @Override
    public int estimateSize(Purchase2 object) {
        // The estimate is 400 plus the picture's byte length. It adds nothing when there is no
        // picture, the picture is a Sound2, or it has no data. For example, a 1000-byte picture
        // gives 1400.
        return 400 + (Purchase2.getAccount(object) == null || Purchase2.getAccount(object) instanceof Sound2 || Purchase2.getAccount(object).getData() == null ? 0 : Purchase2.getAccount(object).getData().length);
    }
}
