/*
 * Wraps a store transaction from app.shop.model together with an optional gift receiver, a price
 * id and an amount. Equality, hashing, text and the PurchaseId all come from the wrapped source.
 * Two records with the same source are therefore equal, whatever their other fields hold.
 */
package store.inventory;

import app.account.status.User;
import app.crypto.identity.Role;
import app.distribution.Market;
import app.id.Identifiable;
import app.id.Pair;
import app.loader2.AbstractSerializer;
import app.number.ref.PairHolder;

final public class Purchase implements Identifiable<Purchase.PurchaseId>, Role.Marker {
   public final static AbstractSerializer<Purchase> adapter = new PurchaseRecordSerializer();

   public app.shop.model.Purchase source;
   /**
    * isGift is true exactly when this is non-null. getSourceReceipt reads a different User, parsed
    * from the source.
    */
   public User receipt;
   public Purchase2.PurchaseId price;
   public long amount;

   /**
    * The source must be non-null; equals, hashCode, toString, id and the receipt methods
    * dereference it.
    */
   public Purchase(app.shop.model.Purchase source) {
      this.source = source;
   }

   public boolean hasTransaction() {
      // True when the source carries receipt data, regardless of the receipt field.
      return source.getReceiptData() != null;
   }

   @Override
   public String toString() {
      return source.toString();
   }

   @Override
   public boolean equals(Object obj) {
      if (obj == null || !(obj instanceof Purchase)) {
         return false;
      } else {
         var other = (Purchase) obj;
         return this.source.equals(other.source);
      }
   }

   @Override
   public int hashCode() {
      return source.hashCode();
   }

   static public app.shop.model.Purchase getSource(Purchase t) { return t.source; }

   public app.shop.model.Purchase getSource() {
      return source;
   }

   // The store transaction behind this record (PurchaseDetailPage reads its state and price).
   public app.shop.model.Purchase getTransaction() {
      return source;
   }

   public User getSourceReceipt() {
      return source.getParsedReceipt();
   }

   static public User getReceipt(Purchase t) { return t.receipt; }
   static public User setReceipt(Purchase t, User v) { return t.receipt = v; }

   /**
    * The user the purchase went to: the record's one user field, set only for a gift.
    */
   public User getReceiver() {
      return this.receipt;
   }

   public boolean isGift() {
      return this.receipt != null;
   }

   @Override
   public final PurchaseId id() {
      // Built fresh on each call from the source's exchange and exchange code.
      return new PurchaseId(source);
   }

   static public Purchase2.PurchaseId getPrice(Purchase t) { return t.price; }
   static public Purchase2.PurchaseId setPrice(Purchase t, Purchase2.PurchaseId v) { return t.price = v; }

   public Purchase2.PurchaseId getPrice() {
      return this.price;
   }

   static public long getAmount(Purchase t) { return t.amount; }
   static public long setAmount(Purchase t, long v) { return t.amount = v; }

   public long getAmount() {
      return this.amount;
   }

   /**
    * Identifier holding a comparable pair of market and string, taken from a transaction's
    * exchange and exchange code.
    */
   final static public class PurchaseId extends PairHolder<Market, String> {
      public final static AbstractSerializer<PurchaseId> adapter = new ProductIdSerializer();

      public PurchaseId(Market org, String name) {
         super(new Pair.ComparablePair<>(org, name));
      }

      public PurchaseId(app.shop.model.Purchase val) {
         this(val.getExchange(), val.getExchangeCode());
      }
   }
}
