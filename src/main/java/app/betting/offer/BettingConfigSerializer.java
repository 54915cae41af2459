/*
 * Writes a BettingConfig as four count-prefixed sections in a fixed order: consumable costs,
 * product groups, play sponsors, game sponsors. Each product group also carries its own array
 * length, and each element goes through its nested type's SERIALIZER. readObject must read the
 * sections in the same order. It builds the object with the no-arg constructor and package
 * setters, so no add-method checks or validate() run on read data, and the version argument is not
 * used.
 */
package app.betting.offer;

import app.betting.offer.BettingConfig.ConsumableCost;
import app.betting.offer.BettingConfig.RankProduct;
import app.betting.offer.BettingConfig.SponsorEntry;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import java.util.ArrayList;

public final class BettingConfigSerializer extends AbstractSerializer<BettingConfig> {
    public int getVersion() {
        return 1;
    }

    @Override
    public void writeObject(TaggedDataWriter out, BettingConfig data) {
        // Write all ConsumableCost objects
        out.writeInt(data.consumableCostCount());
        for (int i = 0; i < data.consumableCostCount(); i++) {
            ConsumableCost.SERIALIZER.writeValue(out, data.getConsumableCost(i));
        }

        // Write all RankProduct arrays
        out.writeInt(data.productCount());
        // Example: one item with ranks 1 and 2 is written as count 1, then length 2, then two
        // RankProduct records.
        for (int i = 0; i < data.productCount(); i++) {
            RankProduct[] products = data.getProduct(i);
            out.writeInt(products.length);

            for (int j = 0; j < products.length; j++) {
                RankProduct.SERIALIZER.writeValue(out, products[j]);
            }
        }

        // Write all play sponsors
        out.writeInt(data.playSponsorCount());
        for (int i = 0; i < data.playSponsorCount(); i++) {
            SponsorEntry.SERIALIZER.writeValue(out, data.getPlaySponsor(i));
        }

        // Write all game sponsors
        out.writeInt(data.gameSponsorCount());
        for (int i = 0; i < data.gameSponsorCount(); i++) {
            SponsorEntry.SERIALIZER.writeValue(out, data.getGameSponsor(i));
        }
    }

    @Override
    public BettingConfig readObject(ControlAwareReader in, int version) {
        final BettingConfig data = new BettingConfig();

        // Read all ConsumableCost objects
        int costCount = in.readInt();
        // A fresh list sized to the count is needed before the adds, because the no-arg
        // constructor leaves every list null.
        data.setConsumableCosts(new ArrayList<>(costCount));
        for (int i = 0; i < costCount; i++) {
            data.getConsumableCosts().add(ConsumableCost.SERIALIZER.readValue(in));
        }

        // Read all RankProduct arrays
        int productCount = in.readInt();
        data.setProducts(new ArrayList<>(productCount));
        for (int i = 0; i < productCount; i++) {
            int       size     = in.readInt();
            RankProduct[] products = new RankProduct[size];

            // The array is put in the list before its elements are read and then filled in place,
            // so until the inner loop finishes it holds nulls.
            data.getProducts().add(products);
            for (int j = 0; j < products.length; j++) {
                products[j] = RankProduct.SERIALIZER.readValue(in);
            }
        }

        // Read all play sponsors
        int playSponsorCount = in.readInt();
        data.setPlaySponsors(new ArrayList<>(playSponsorCount));
        for (int i = 0; i < playSponsorCount; i++) {
            data.getPlaySponsors().add(SponsorEntry.SERIALIZER.readValue(in));
        }

        // Read all game sponsors
        int gameSponsorCount = in.readInt();
        data.setGameSponsors(new ArrayList<>(gameSponsorCount));
        for (int i = 0; i < gameSponsorCount; i++) {
            data.getGameSponsors().add(SponsorEntry.SERIALIZER.readValue(in));
        }

        return data;
    }
}
