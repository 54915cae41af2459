/*
 * Holds one user's account record in public fields: status, tier, feature flags, name,
 * description, a Sound2 metadata value, four DateFormatter handles, and quota and limits. The
 * create overloads and fromUser chain down to the four-argument create, which fills defaults and
 * derives the root and primary handles from the user's Uid. Equality and hash code rest only on
 * the user, so two records with the same user match whatever their other fields hold. Static
 * getters cover every field and static setters all but user; AccountSerializer reads and writes
 * through them in a fixed order.
 */
package app.account.status;

import app.clock.sync.DateFormatter;
import app.crypto.identity.Role;
import app.film.Sound2;
import app.id.Identifiable;
import app.loader2.AbstractSerializer;
import app.person.attributes.Gender;
import app.text.digits.Country;

/* Account record of a user: status, tier, features, names, 
 * metadata and handles. */
public final class Account implements Identifiable<User>, Role.Marker, Sound2.SoundHolder {
  /**
   * Shared serializer instance; AccountSerializer fixes the order in which the fields are written
   * and read.
   */
  public static final AbstractSerializer<Account> serializer
      = new AccountSerializer();
  
  /**
   * Identity key: id() returns it, and equals and hashCode use it alone.
   */
  public User user;
  
  public AccountStatus status;
  public AccountTier tier;
  public AccountFlags features;
  public String name;
  public String description;
  public Sound2 metadata;
  public DateFormatter rootHandle;
  public DateFormatter primaryHandle;
  public DateFormatter secondaryHandle;
  public DateFormatter reserveHandle;
  public Gender quota;
  public Country limits;

  /**
   * Sets only the user; every other field stays null until create, the setters, copyFrom or the
   * serializer fills it.
   */
  public Account(User user) {
    this.user = user;
  }
  
  /**
   * New accounts start ENABLED and UNVERIFIED with empty feature flags; user must be non-null and
   * hold a Uid, because the root handle is derived from user.getValue().
   */
  public static Account create(User user, String name, String description, Sound2 metadata) {
    final Account account = new Account(user);
    account.status = AccountStatus.ENABLED;
    account.tier = AccountTier.UNVERIFIED;
    account.features = AccountFlags.empty();
    account.name = name;
    account.description = description;
    account.metadata = metadata;
    // root handle is taken from the user's uid
    account.rootHandle = user.getValue().toDate();
    // primary handle starts as a copy of the root handle
    account.primaryHandle = DateFormatter.SERIALIZER.deepCopy(account.rootHandle);
    // The secondary and reserve handles, limits and quota start unset and need their own setters
    // or the serializer to get values.
    account.secondaryHandle = null;
    account.limits = null;
    account.reserveHandle = null;
    account.quota = null;
    return account;
  }
  
  /**
   * Same as the four-argument create with metadata left null.
   */
  public static Account create(User user, String name, String description) {
    return create(user, name, description, null);
  }

  /**
   * Uses the name as the description too, so create(u, "x") gives both name and description the
   * value "x".
   */
  public static Account create(User user, String name) {
    return create(user, name, name);
  }

  /**
   * Passes a null name, which create(user, name) also copies into the description, so both are
   * null and toString returns null.
   */
  public static Account fromUser(User user) {
    return create(user, null);
  }

  @Override
  public boolean equals(Object object) {
    // The class is final, so the instanceof test admits only Account instances; it is also false
    // for null.
    if ((object == null) || !(object instanceof Account))
      return false;
    Account other = (Account) object;
    // Two accounts whose users are both null are equal; otherwise User.equals decides, so
    // differing names, tiers or handles never make records unequal.
    if (user == null) 
      return (other.user == null);
    else
      return user.equals(other.user);
  }
  
  @Override
  public int hashCode() {
    // Zero for a null user keeps hashCode consistent with equals, where null users compare equal.
    return (user != null)? user.hashCode() : 0;
  }
  
  @Override
  public String toString() {
    // Returns null when the account came from fromUser or the name was never set.
    return name;
  }

  @Override
  public User id() {
    return user;
  }
  
  public User getUser() {
    return id();
  }

  public DateFormatter getPrimaryHandle() {
    return primaryHandle;
  }

  public DateFormatter getRootHandle() {
    return rootHandle;
  }

  public AccountTier getTier() {
    return tier;
  }

  public AccountStatus getStatus() {
    return status;
  }

  /** The account's profile, as the awards screen reads its status: the account record itself. */
  public Account getProfile() {
    return this;
  }

  /**
   * The account's member role in a game (MapTouchHandler's save hotkey asks AccessRules with it).
   * The account holds no role, so none: the access check refuses.
   */
  public app.crypto.identity.Role getRole() {
    return null;
  }

  public String getDescription() {
    return description;
  }

  public Gender getQuota() {
    return quota;
  }

  public Country getLimits() {
    return limits;
  }

  public DateFormatter getReserveHandle() {
    return reserveHandle;
  }

  public DateFormatter getSecondaryHandle() {
    return secondaryHandle;
  }

  public AccountFlags getFeatures() {
    return features;
  }

  /**
   * Copies every field by reference, user included, so this record afterwards equals other and
   * both records point at the same handle, flag and metadata objects.
   */
  public void copyFrom(Account other) {
  // write all fields
    user    = other.user;
    status  = other.status;
    tier    = other.tier;
    features = other.features;
    name    = other.name;
    description = other.description;
    metadata    = other.metadata;
    rootHandle    = other.rootHandle ;
    primaryHandle  = other.primaryHandle;
    secondaryHandle = other.secondaryHandle;
    limits = other.limits;
    reserveHandle = other.reserveHandle;
    quota  = other.quota;
  }
  
  public String getName() {
    return name;
  }

  public void setStatus(AccountStatus status) {
    this.status = status;
  }

  public void setTier(AccountTier tier) {
    this.tier = tier;
  }

  public void setFeatures(AccountFlags features) {
    this.features = features;
  }

  public void setName(String name) {
    this.name = name;
  }

  /**
   * getSound and setSound map the SoundHolder contract onto the metadata field.
   */
  @Override
  public Sound2 getSound() {
    return metadata;
  }

  // The avatar picture, under the name the roster and profile views use.
  public Sound2 getAvatar() {
    return getSound();
  }
  
  @Override
  public void setSound(Sound2 scale) {
    metadata = scale;
  }

  public void setQuota(Gender quota) {
    this.quota = quota;
  }

  public void setLimits(Country limits) {
    this.limits = limits;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setReserveHandle(DateFormatter reserveSignature) {
    this.reserveHandle = reserveSignature;
  }

  /**
   * The static accessors take the record as an argument; AccountSerializer writes through the
   * getters and rebuilds through the setters.
   */
  public static User getUser(Account value) { return value.user; }

  public static AccountStatus getStatus(Account value) { return value.status; }

  public static AccountTier getTier(Account value) { return value.tier; }

  public static AccountFlags getFeatures(Account value) { return value.features; }

  public static String getName(Account value) { return value.name; }

  public static String getDescription(Account value) { return value.description; }

  public static Sound2 getMetadata(Account value) { return value.metadata; }

  public static DateFormatter getRootHandle(Account value) { return value.rootHandle; }

  public static DateFormatter getPrimaryHandle(Account value) { return value.primaryHandle; }

  public static DateFormatter getSecondaryHandle(Account value) { return value.secondaryHandle; }

  public static DateFormatter getReserveHandle(Account value) { return value.reserveHandle; }

  public static Gender getQuota(Account value) { return value.quota; }

  public static Country getLimits(Account value) { return value.limits; }

  /**
   * Each static setter stores its argument unchecked, null included, and returns the value it
   * stored.
   */
  public static AccountStatus setStatus(Account account, AccountStatus status) { account.status = status; return status; }

  public static AccountTier setTier(Account account, AccountTier tier) { account.tier = tier; return tier; }

  public static AccountFlags setFeatures(Account account, AccountFlags features) { account.features = features; return features; }

  public static String setName(Account account, String name) { account.name = name; return name; }

  public static String setDescription(Account account, String description) { account.description = description; return description; }

  public static Sound2 setMetadata(Account account, Sound2 metadata) { account.metadata = metadata; return metadata; }

  public static DateFormatter setRootHandle(Account account, DateFormatter rootHandle) { account.rootHandle = rootHandle; return rootHandle; }

  public static DateFormatter setPrimaryHandle(Account account, DateFormatter primaryHandle) { account.primaryHandle = primaryHandle; return primaryHandle; }

  public static DateFormatter setSecondaryHandle(Account account, DateFormatter secondaryHandle) { account.secondaryHandle = secondaryHandle; return secondaryHandle; }

  public static DateFormatter setReserveHandle(Account account, DateFormatter reserveHandle) { account.reserveHandle = reserveHandle; return reserveHandle; }

  public static Gender setQuota(Account account, Gender quota) { account.quota = quota; return quota; }

  public static Country setLimits(Account account, Country limits) { account.limits = limits; return limits; }
}
