/*
 * Stores two DateFormatter handles under a key made of two users. The key is fixed at
 * construction, while the handles are public and mutable. PairRecordSerializer writes and rebuilds
 * records through the static accessors.
 */
package app.account.status;

import app.clock.sync.DateFormatter;
import app.crypto.identity.Role;
import app.id.Identifiable;
import app.id.Pair;
import app.loader2.AbstractSerializer;
import app.number.ref.PairHolder;

/* Record keyed by a pair of users, holding two handles. */
public final class PairRecord
implements Identifiable<PairRecord.PairId>, Role.Marker {
  public static final AbstractSerializer<PairRecord> serializer
      = new PairRecordSerializer();

  /**
   * Key type that wraps the two users in a ComparablePair; first and second are kept in the order
   * given.
   */
  public static final class PairId
      extends PairHolder<User, User> implements Role.Marker {
    public static final AbstractSerializer<PairId> serializer
        = new PairIdSerializer();
    
    public PairId(User first, User second) {
      super(new Pair.ComparablePair<>(first, second));
    }
  }
  
  /**
   * Final, so a record's key can't change once it is built.
   */
  public final PairId pairId;

  public DateFormatter firstHandle;
  public DateFormatter secondHandle;
  
  public PairRecord(PairId recordId) {
    this.pairId = recordId;
  }

  @Override
  public PairId id() {
    return pairId;
  }
  
  public static PairId getPairId(PairRecord value) { return value.pairId; }

  public static DateFormatter getFirstHandle(PairRecord value) { return value.firstHandle; }

  public static DateFormatter getSecondHandle(PairRecord value) { return value.secondHandle; }

  /**
   * The static setters store the handle unchecked and return it.
   */
  public static DateFormatter setFirstHandle(PairRecord value, DateFormatter firstHandle) { value.firstHandle = firstHandle; return firstHandle; }

  public static DateFormatter setSecondHandle(PairRecord value, DateFormatter secondHandle) { value.secondHandle = secondHandle; return secondHandle; }
}
