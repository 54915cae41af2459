/*
 * Collects product fields and turns them into a Purchase2. forId sets the id, the with-methods set
 * SKU, price, period and title, and other public fields can be assigned directly. Unset fields
 * reach the product as null or 0.
 */
package store.inventory;

import app.account.status.User;
import app.clock.sync.DateFormatter;
import app.film.Picture;
import app.format.number.Ratio;
import app.id.Level;
import store.inventory.Purchase2.PurchaseId;

public final class PurchaseBuilder {

    public PurchaseId id;
    public String sku;
    public Level price;
    public Ratio trialPeriod;
    public String title;
    public User period;
    public String displayName;
    public String description;
    public Picture account;
    public int quantity;
    public String formattedPrice;

    /**
     * forId is the intended entry point, since build passes the id straight to the Purchase2
     * constructor.
     */
    public static PurchaseBuilder forId(PurchaseId id) {
        PurchaseBuilder builder = new PurchaseBuilder();
        builder.id = id;
        return builder;
    }

    public Purchase2 build() {
        Purchase2 purchase2 = new Purchase2(id);
        purchase2.setSku(sku);
        purchase2.setPrice(price);
        purchase2.setTrialPeriod(trialPeriod);
        purchase2.setTitle(title);
        purchase2.setPeriod(period);
        purchase2.setDisplayName(displayName);
        purchase2.setDescription(description);
        purchase2.setAccount(account);
        purchase2.setQuantity(quantity);
        purchase2.setFormattedPrice(formattedPrice);
        // The dates are not builder fields; every build stamps the start date fresh. The end date
        // is a deep copy, so the two start out equal without sharing one object.
        purchase2.setStartDate(DateFormatter.getInstance());
        purchase2.setEndDate(DateFormatter.serializer.deepCopy(purchase2.getStartDate()));
        return purchase2;
    }

    public PurchaseBuilder withSku(String sku) {
        this.sku = sku;
        return this;
    }

    public PurchaseBuilder withPrice(Level price) {
        this.price = price;
        return this;
    }

    public PurchaseBuilder withPeriod(User period) {
        this.period = period;
        return this;
    }

    public PurchaseBuilder withTitle(String title) {
        this.title = title;
        return this;
    }
}
