/*
 * Purchase record keyed by a RecordKey that wraps a Uid, carrying a receipt level, an array of
 * Entry items (each a PurchaseId with a long amount), a name, a user and a date formatter.
 * Identity for equals, hashCode and id() comes only from the key, so two records with the same key
 * are equal whatever their other fields hold. The record, Entry and RecordKey each expose one
 * static SERIALIZER, created once when its class loads.
 */
package store.inventory;

import app.account.status.User;
import app.clock.sync.DateFormatter;
import app.id.Identifiable;
import app.id.Level;
import app.id.Uid;
import app.loader2.AbstractSerializer;
import app.number.ref.ComparableHolder;
import app.shop.model.Marker;

/**
 * Record of a purchase, identified by its key.
 */
public final class PurchaseRecord implements Identifiable<PurchaseRecord.RecordKey>, Marker {
  public static
  final AbstractSerializer<PurchaseRecord> SERIALIZER = new PurchaseInventorySerializer();

  public PurchaseRecord(RecordKey key) {
    this.key = key;
  }

  public RecordKey getKey() {
    return key;
  }

  @Override public RecordKey id() {
    return getKey();
  }

  public Level getReceipt() { return receipt; }
  public void setReceipt(Level value) {
    this.receipt = value;
  }

  /**
   * Returns the stored array itself, so changes a caller makes to it show up in this record.
   */
  public Entry[] getEntries() {
    return this.entries;
  }
  public void setEntries(Entry[] value) {
    this.entries = value;
  }
  
  public String getName() { return name; }
  public void setName(String value) {
    this.name = value;
  }

  public User getItem() { return item; }
  public void setItem(User value) {
    this.item = value;
  }

  public DateFormatter getIcon() { return icon; }
  public void setIcon(DateFormatter value) {
    this.icon = value;
  }

  /** A class representing contents of this purchase. */
  public static final class Entry {
    public static
    final AbstractSerializer<Entry> SERIALIZER = new OwnedPurchaseSerializer();
    public Purchase2.PurchaseId balance;
    public long amount;
    public Purchase2.PurchaseId getBalance() { return balance; }
    public void setBalance(Purchase2.PurchaseId value) { this.balance = value; }
    public long getAmount() { return amount; }
    public void setAmount(long value) { this.amount = value; }

    /**
     * Sets both fields through the setters; the amount is not range-checked, so zero or negative
     * values are kept as given.
     */
    public static Entry create(Purchase2.PurchaseId balance, long amount) {
      Entry entry = new Entry();
      entry.setBalance(balance);
      entry.setAmount(amount);
      return entry;
    }
  }

  /** Key identifying a purchase record. */
  public static final class RecordKey extends ComparableHolder.ComparableHolderImpl {
    public static
    final AbstractSerializer<RecordKey> SERIALIZER = new RecordKeySerializer();

    /**
     * The no-argument form wraps a null Uid.
     */
    public RecordKey() { this(null); }
    
    public RecordKey(Uid value) { super(value); }
  }

  /** Equality is based on the key. */
  @Override
  public boolean equals(Object other) {
    // instanceof already rejects null, and the class is final, so only exact PurchaseRecord
    // instances can match.
    if (other == null || !(other instanceof PurchaseRecord)) return false;
    PurchaseRecord that = (PurchaseRecord)other;
    // A null key equals only another null key; for example, two records both constructed with a
    // null key compare equal.
    return (this.key == null) ? (that.key == null) : (this.key.equals(that.key));
  }

  @Override
  public int hashCode() {
    // A null key hashes to 0, which keeps hashCode consistent with equals for null keys.
    return (key == null) ? 0 : key.hashCode();
  }

  @Override
  public String toString() {
    // Returns null when no name has been set.
    return name;
  }
  
  public RecordKey key;
  public Level receipt;
  public Entry[] entries;
  public String name;
  public User item;
  public DateFormatter icon;
}
