/*
 * Holds one store product: its id, SKU, price, descriptive texts, picture, quantity and start/end
 * dates, and serializes through PurchaseSerializer. Identity rests on the PurchaseId alone. That
 * id wraps a Uid whose version slot carries the ProductType's ordinal, so the type can be
 * recovered from the id. ProductType maps to a one-letter code for serialization and to a
 * ProductItem offer type for requests. The static get/set pairs give field access to the
 * serializer; each static setter returns the value it stored.
 */
package store.inventory;

import app.account.status.User;
import app.clock.sync.DateFormatter;
import app.film.Picture;
import app.film.Sound2;
import app.format.number.Ratio;
import app.glyph.error.RuntimeWrapperException;
import app.id.Identifiable;
import app.id.Level;
import app.id.Octet;
import app.id.Uid;
import app.locale.AppLocale;
import app.loader2.AbstractSerializer;
import app.number.ref.ValueHolder;
import app.phone.util.PhoneNumberFacade;
import app.shop.model.Marker;
import app.shop.model.ProductItem;

public final class Purchase2 implements Identifiable<Purchase2.PurchaseId>, Marker, Sound2.ResultHolder<Purchase2> {

    /**
     * Equality and hashing use this field only, so two purchases with different texts but equal
     * ids count as the same entry.
     */
    public PurchaseId id;
    public User period;
    public String sku;
    public Picture account;
    public String title;
    public String formattedPrice;
    public String description;
    public String displayName;
    public Ratio trialPeriod;
    public Level price;
    public int quantity;
    public DateFormatter startDate;
    public DateFormatter endDate;
    public static final AbstractSerializer<Purchase2> SERIALIZER = new PurchaseSerializer();
    /**
     * This is a fixed consumable id built from a constant timestamp through PurchaseId.create.
     */
    public static final PurchaseId DEFAULT_ID = PurchaseId.create(ProductType.CONSUMABLE, 1444680480000L);

    @Override
    public String getName() {
        return displayName;
    }

    @Override
    public String toString() {
        return displayName;
    }

    // The product label CashMenu shows: the display name, as getName and toString give it.
    public String getLabel() {
        return displayName;
    }

    @Override
    public boolean equals(Object object) {
        // Two purchases whose ids are both null compare equal, matching hashCode's 0 for a null
        // id.
        if (object != null && object instanceof Purchase2) {
            Purchase2 that = (Purchase2) object;
            if (this.id == null) {
                return that.id == null;
            } else {
                return this.id.equals(that.id);
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    public Purchase2(PurchaseId id) {
        this.id = id;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setPrice(Level price) {
        this.price = price;
    }

    public void setTrialPeriod(Ratio trialPeriod) {
        this.trialPeriod = trialPeriod;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPeriod(User period) {
        this.period = period;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setAccount(Picture account) {
        this.account = account;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setFormattedPrice(String formattedPrice) {
        this.formattedPrice = formattedPrice;
    }

    public void setStartDate(DateFormatter startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(DateFormatter endDate) {
        this.endDate = endDate;
    }

    public DateFormatter getStartDate() {
        return startDate;
    }

    public DateFormatter getEndDate() {
        return endDate;
    }

    @Override
    public Picture get() {
        return account;
    }

    /** The product's picture, which a bargain built for it copies (IdValidator). */
    public Picture getStamp() {
        return account;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getSkuValue() {
        return sku;
    }

    public String getFormattedPrice() {
        return formattedPrice;
    }

    public Level getPriceValue() {
        return price;
    }

    @Override
    public PurchaseId id() {
        return id;
    }

    public Ratio getTrialPeriod() {
        return trialPeriod;
    }

    /**
     * Unlike the instance setter, this returns the stored value so it can be used inline, as
     * PurchaseSerializer.readObject does.
     */
    public static String setSku(Purchase2 purchase2, String sku) {
        purchase2.sku = sku;
        return sku;
    }

    public static String setFormattedPrice(Purchase2 purchase2, String formattedPrice) {
        purchase2.formattedPrice = formattedPrice;
        return formattedPrice;
    }

    public static DateFormatter setStartDate(Purchase2 purchase2, DateFormatter startDate) {
        purchase2.startDate = startDate;
        return startDate;
    }

    public static DateFormatter setEndDate(Purchase2 purchase2, DateFormatter endDate) {
        purchase2.endDate = endDate;
        return endDate;
    }

    public static int setQuantity(Purchase2 purchase2, int quantity) {
        purchase2.quantity = quantity;
        return quantity;
    }

    public static String setDescription(Purchase2 purchase2, String description) {
        purchase2.description = description;
        return description;
    }

    public static String setDisplayName(Purchase2 purchase2, String displayName) {
        purchase2.displayName = displayName;
        return displayName;
    }

    public static Picture setAccount(Purchase2 purchase2, Picture account) {
        purchase2.account = account;
        return account;
    }

    public static Ratio setTrialPeriod(Purchase2 purchase2, Ratio trialPeriod) {
        purchase2.trialPeriod = trialPeriod;
        return trialPeriod;
    }

    public static User setPeriod(Purchase2 purchase2, User period) {
        purchase2.period = period;
        return period;
    }

    public static String setTitle(Purchase2 purchase2, String title) {
        purchase2.title = title;
        return title;
    }

    public static Level setPrice(Purchase2 purchase2, Level price) {
        purchase2.price = price;
        return price;
    }

    public ProductType getProductType() {
        // This needs a non-null id, and it derives the type from the id rather than from a
        // separate field.
        return id.getType();
    }

    public static String getSku(Purchase2 purchase2) {
        return purchase2.sku;
    }

    public static String getFormattedPrice(Purchase2 purchase2) {
        return purchase2.formattedPrice;
    }

    public static PurchaseId getId(Purchase2 purchase2) {
        return purchase2.id;
    }

    public static DateFormatter getStartDate(Purchase2 purchase2) {
        return purchase2.startDate;
    }

    public static Level getPrice(Purchase2 purchase2) {
        return purchase2.price;
    }

    public static User getPeriod(Purchase2 purchase2) {
        return purchase2.period;
    }

    public static String getDisplayName(Purchase2 purchase2) {
        return purchase2.displayName;
    }

    public static String getDescription(Purchase2 purchase2) {
        return purchase2.description;
    }

    public static Picture getAccount(Purchase2 purchase2) {
        return purchase2.account;
    }

    public static int getQuantity(Purchase2 purchase2) {
        return purchase2.quantity;
    }

    public static Ratio getTrialPeriod(Purchase2 purchase2) {
        return purchase2.trialPeriod;
    }

    public static DateFormatter getEndDate(Purchase2 purchase2) {
        return purchase2.endDate;
    }

    public static String getTitle(Purchase2 purchase2) {
        return purchase2.title;
    }

    public User getPeriod() {
        return period;
    }

    /**
     * This is a wrapper around a Uid that identifies a purchase and encodes its product type.
     */
    public static final class PurchaseId extends ValueHolder.ValueHolderImpl {

        public static final AbstractSerializer<PurchaseId> SERIALIZER = new PurchaseIdSerializer();

        public static PurchaseId create(ProductType type, long time) {
            // The type's ordinal goes into the Uid as an Octet through toProtoType. For example,
            // MEMBERSHIP (ordinal 2) is stored as Octet index 2.
            return new PurchaseId(Uid.withTimestamp(time, type.toProtoType(), Uid.defaultNode));
        }

        public PurchaseId(Uid value) {
            super(value);
        }

        public ProductType getType() {
            // This reads the type back by indexing ALL with the Uid's version value. It relies on
            // that value being the ordinal stored by create, and the declaration order of
            // ProductType must not change.
            return ProductType.allTypes()[getValue().getVersion().getValue()];
        }
    }

    /**
     * Declaration order matters, because ordinals are stored inside ids. The one-letter codes are
     * what ProductTypeSerializer writes.
     */
    public enum ProductType {
        CONSUMABLE('C', "Consumable[i18n]: Consumable"),
        CONSUMABLE_NOT('P', "Possessable[i18n]: Possessable"),
        MEMBERSHIP('M', "Membership[i18n]: Membership");

        public char getCode() {
            return code;
        }

        public char code;
        public String label;

        public Octet toProtoType() {
            return Octet.fromIndex(ordinal());
        }

        ProductType(char letter, String label) {
            code = letter;
            this.label = label;
        }

        public static ProductType fromCode(char code) {
            ProductType[] values = allTypes();
            for (int i = 0; i < values.length; i++) {
                // This is a linear search over the three types. For example, 'P' returns
                // CONSUMABLE_NOT, and a character with no match returns null.
                if (allTypes()[i].getCode() == code) {
                    return allTypes()[i];
                }
            }
            return null;
        }

        public static final ProductType[] ALL = values();

        public static ProductType[] allTypes() {
            return ALL;
        }

        public static char codeOf(ProductType type) {
            return type.code;
        }

        public ProductItem.OfferType getType() {
            // MEMBERSHIP maps to the same offer type as CONSUMABLE. The default branch only runs
            // if a constant is added without a case here.
            switch (this) {
                case CONSUMABLE:
                    return ProductItem.OfferType.CONSUMABLE;
                case CONSUMABLE_NOT:
                    return ProductItem.OfferType.CONSUMABLE_NOT;
                case MEMBERSHIP:
                    return ProductItem.OfferType.CONSUMABLE;
                default:
                    throw new RuntimeWrapperException("Type not implemented: " + this);
            }
        }

        @Override
        public String toString() {
            // The label is resolved through the default locale on every call, so the result
            // follows the current locale.
            return localizedLabel(AppLocale.getDefault());
        }

        public String localizedLabel(AppLocale locale) {
            return PhoneNumberFacade.formatFor(locale, label);
        }

        public static final AbstractSerializer<ProductType> SERIALIZER = new ProductTypeSerializer();
    }
}
