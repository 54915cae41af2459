/*
 * Describes one store product: its key, a current deal token, an optional map of further deal
 * tokens, a Discount policy that adjusts the deal, display texts, pricing identifiers, a coin
 * amount and assets. Identity comes only from the ProductItem key, since equals, hashCode,
 * toString and id all delegate to it. ProductAdapter writes and reads the fields through the
 * static get/set pairs, which assign directly. The instance setDealPolicy checks its argument
 * first. resolveDeal and isFree combine deal and dealPolicy, so both must be set before those
 * calls.
 */
package store.inventory;

import app.cache.StringMap;
import app.clock.sync.DateFormatter;
import app.film.Picture;
import app.film.Sound2;
import app.glyph.error.RuntimeWrapperException;
import app.id.Identifiable;
import app.loader2.AbstractSerializer;
import app.number.ref.StringHolder;
import app.shop.model.Discount;
import app.shop.model.ProductItem;
import app.shop.model.Token;
import app.text.digits.NumberFormat;

final public class Product implements Identifiable<Product.ProductId>, Sound2.ResultHolder<Product> {
   public final static AbstractSerializer<Product> adapter = new ProductAdapter();

   /**
    * ProductAdapter uses these static accessors; getName16 reads the name field.
    */
   static public String getSku(Product t) { return t.sku; }
   static public Purchase2.PurchaseId getPrice(Product t) { return t.price; }
   static public long getCoinAmount(Product t) { return t.coinAmount; }
   static public boolean isEnabled(Product t) { return t.enabled; }
   static public DateFormatter getPrimaryAsset(Product t) { return t.primaryAsset; }
   static public DateFormatter getSecondaryAsset(Product t) { return t.secondaryAsset; }
   static public ProductItem getKey(Product t) { return t.key; }
   static public Token getDeal(Product t) { return t.deal; }
   static public StringMap<NumberFormat, Token> getDealMap(Product t) { return t.dealMap; }
   static public Discount getDealPolicy(Product t) { return t.dealPolicy; }
   static public String getName16(Product t) { return t.name; }
   static public String getDescription(Product t) { return t.description; }
   static public Picture getCategory(Product t) { return t.category; }
   static public int getRank(Product t) { return t.rank; }
   static public String getSummary(Product t) { return t.summary; }
   static public String getDetail(Product t) { return t.detail; }

   /**
    * 26 Token entries, all using NumberFormat.DEFAULT, with numeric arguments ascending from 0 to
    * 24999.
    */
   static public final Token[] tiers = new Token[]{new Token(NumberFormat.DEFAULT, 0L), new Token(NumberFormat.DEFAULT, 99L), new Token(NumberFormat.DEFAULT, 199L), new Token(NumberFormat.DEFAULT, 299L), new Token(NumberFormat.DEFAULT, 399L), new Token(NumberFormat.DEFAULT, 499L), new Token(NumberFormat.DEFAULT, 599L), new Token(NumberFormat.DEFAULT, 699L), new Token(NumberFormat.DEFAULT, 799L), new Token(NumberFormat.DEFAULT, 899L), new Token(NumberFormat.DEFAULT, 999L), new Token(NumberFormat.DEFAULT, 1499L), new Token(NumberFormat.DEFAULT, 1979L), new Token(NumberFormat.DEFAULT, 1999L), new Token(NumberFormat.DEFAULT, 2499L), new Token(NumberFormat.DEFAULT, 2999L), new Token(NumberFormat.DEFAULT, 3999L), new Token(NumberFormat.DEFAULT, 4999L), new Token(NumberFormat.DEFAULT, 5999L), new Token(NumberFormat.DEFAULT, 6999L), new Token(NumberFormat.DEFAULT, 7999L), new Token(NumberFormat.DEFAULT, 8999L), new Token(NumberFormat.DEFAULT, 9999L), new Token(NumberFormat.DEFAULT, 12499L), new Token(NumberFormat.DEFAULT, 19999L), new Token(NumberFormat.DEFAULT, 24999L)};
   public Token deal;
   /**
    * Further deal tokens keyed by handle. The map stays null until addDeal or the adapter creates
    * it, and the adapter keeps null distinct from empty.
    */
   public StringMap<NumberFormat, Token> dealMap;
   public Discount dealPolicy;
   public String name;
   public String description;
   public Picture category;
   public int rank;
   public String summary;
   public String detail;
   public String sku;
   public Purchase2.PurchaseId price;
   public long coinAmount;
   public boolean enabled;
   public DateFormatter primaryAsset;
   public DateFormatter secondaryAsset;
   public ProductItem key;

   /**
    * The key must be non-null; equals, hashCode, toString and id dereference it without a check.
    */
   public Product(ProductItem key) {
      this.key = key;
   }

   @Override
   public boolean equals(Object obj) {
      // Two products are equal when their keys are equal, whatever their other fields hold.
      // hashCode uses the same key, so the two stay consistent.
      if (obj == null || !(obj instanceof Product)) {
         return false;
      } else {
         final var other = (Product) obj;
         return this.key.equals(other.key);
      }
   }

   @Override
   public int hashCode() {
      return key.hashCode();
   }

   @Override
   public String toString() {
      return key.toString();
   }

   @Override
   public ProductId id() {
      // Builds a fresh ProductId from the key's identifier string on each call.
      return new ProductId(key.getIdentifier());
   }

   public Token getDeal() {
      return deal;
   }

   public Discount getDealPolicy() {
      return dealPolicy;
   }

   /**
    * These static setters assign without validation and return the new value. In particular,
    * setDealPolicy(Product, Discount) accepts null and skips the free-product rule of the instance
    * setDealPolicy.
    */
   static public Token setDeal(Product t, Token v) { return t.deal = v; }
   static public StringMap setDealMap(Product t, StringMap<NumberFormat, Token> v) { return t.dealMap = v; }
   static public Discount setDealPolicy(Product t, Discount v) { return t.dealPolicy = v; }
   static public String setName(Product t, String v) { return t.name = v; }
   static public String setDescription(Product t, String v) { return t.description = v; }
   static public Picture setCategory(Product t, Picture v) { return t.category = v; }
   static public int setRank(Product t, int v) { return t.rank = v; }
   static public String setSummary(Product t, String v) { return t.summary = v; }
   static public String setDetail(Product t, String v) { return t.detail = v; }
   static public String setSku(Product t, String v) { return t.sku = v; }
   static public Purchase2.PurchaseId setPrice(Product t, Purchase2.PurchaseId v) { return t.price = v; }
   static public long setCoinAmount(Product t, long v) { return t.coinAmount = v; }
   static public boolean setEnabled(Product t, boolean v) { return t.enabled = v; }
   static public DateFormatter setPrimaryAsset(Product t, DateFormatter v) { return t.primaryAsset = v; }
   static public DateFormatter setSecondaryAsset(Product t, DateFormatter v) { return t.secondaryAsset = v; }

   /**
    * Creates the map with capacity 16 on first use, then files the token under its handle.
    */
   public void addDeal(Token dl) {
      if (dealMap == null) {
         dealMap = new StringMap<NumberFormat, Token>(16);
      }
      dealMap.put(dl.getHandle(), dl);
   }

   public ProductItem getKeyValue() {
      return key;
   }

   public boolean isEnabledFlag() {
      return this.enabled;
   }

   public String getDescription() {
      return this.description;
   }

   /**
    * Passes the current deal through the policy; a null dealPolicy throws NullPointerException
    * here.
    */
   public Token resolveDeal() {
      return dealPolicy.applyTo(this.getDeal());
   }

   public boolean isFree() {
      // A product counts as free when the resolved token's timestamp is exactly 0.
      return resolveDeal().getTimestamp() == 0L;
   }

   public String getName() {
      return this.name;
   }

   public Purchase2.PurchaseId getPriceValue() {
      return this.price;
   }

   public long getCoinAmountValue() {
      return this.coinAmount;
   }

   public String getSummaryValue() {
      return this.summary;
   }

   public String getDetailValue() {
      return this.detail;
   }

   public String getSkuValue() {
      return this.sku;
   }

   public DateFormatter getPrimaryAssetValue() {
      return this.primaryAsset;
   }

   public DateFormatter getSecondaryAssetValue() {
      return this.secondaryAsset;
   }

   public int getRankValue() {
      return this.rank;
   }

   @Override
   public Picture get() {
      return category;
   }

   /**
    * The instance setters from here on assign the field directly; only setDealPolicy checks its
    * argument.
    */
   public void setCategory(Picture pc) {
      this.category = pc;
   }

   public void setName(String product) {
      this.name = product;
   }

   public void setDetail(String detail) {
      this.detail = detail;
   }

   public void setSku(String sku) {
      this.sku = sku;
   }

   public void setPrice(Purchase2.PurchaseId price) {
      this.price = price;
   }

   public void setDeal(Token dl) {
      this.deal = dl;
   }

   public void setRank(int rank) {
      this.rank = rank;
   }

   public void setSummary(String summary) {
      this.summary = summary;
   }

   public void setSecondaryAsset(DateFormatter secondaryAsset) {
      this.secondaryAsset = secondaryAsset;
   }

   public void setEnabled(boolean enabled) {
      this.enabled = enabled;
   }

   public void setPrimaryAsset(DateFormatter primaryAsset) {
      this.primaryAsset = primaryAsset;
   }

   public void setCoinAmount(long coinAmount) {
      this.coinAmount = coinAmount;
   }

   public void setDescription(String desc) {
      this.description = desc;
   }

   /**
    * Rejects null, and rejects a free Discount unless the key's offer type is CONSUMABLE_NOT. A
    * free discount on a key of any other type throws, and dealPolicy keeps its old value.
    */
   public void setDealPolicy(Discount cnv) {
      if (cnv == null) {
         throw new RuntimeWrapperException("Deal cannot be null.");
      } else if (cnv.isFree() && this.key.getType() != ProductItem.OfferType.CONSUMABLE_NOT) {
         throw new RuntimeWrapperException("Only non-consumables can be FREE.");
      } else {
         this.dealPolicy = cnv;
      }
   }

   /**
    * String-valued product identifier, which ProductIdAdapter writes and reads as a single string.
    */
   final static public class ProductId extends StringHolder.StringHolderImpl {
      public final static AbstractSerializer<ProductId> adapter = new ProductIdAdapter();

      public ProductId(String v) {
         super(v);
      }
   }
}
