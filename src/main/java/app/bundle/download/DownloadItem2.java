/*
 * Holds one downloadable pack entry. Its key is an immutable PackId owner plus a mutable
 * SemanticVersion context, and public fields carry its label, picture, texts, byte payload, flags,
 * timestamps, date refs, level, state, mode and user. Each field can be reached directly, through
 * the static assignX and xOf helpers, or through a second set of static get/set aliases that the
 * serializer uses; several aliases are named differently from the field they touch. Only owner and
 * context decide equals and id(), while toString, describe and getId all work from name. The
 * nested State enum gives each download state a short symbol.
 */
package app.bundle.download;

import app.account.status.User;
import app.crypto.identity.Role;
import app.film.Picture;
import app.film.Sound2;
import app.format.number.BitArray;
import app.id.Identifiable;
import app.id.Level;
import app.id.Mode;
import app.locale.AppLocale;
import app.phone.util.PhoneNumberFacade;
import app.version.SemanticVersion;
import app.clock.sync.DateFormatter;
import app.loader2.AbstractSerializer;

/**
 * A downloadable file wrapper
 */
public final class DownloadItem2
  implements Identifiable<PackId.PackIdPair>, DownloadItem, Role.Marker, Sound2.ResultHolder<DownloadItem2> {
  /**
   * Serializer for this type; Reader below points to this same object under a second name, not to
   * a separate serializer.
   */
  public static final AbstractSerializer<DownloadItem2> SERIALIZER = new DownloadRequestSerializer();
  public static final AbstractSerializer<DownloadItem2> Reader = SERIALIZER;

  /**
   * Final, and the only input to hashCode, so two items with the same owner always share a hash
   * whatever their context.
   */
  public final PackId owner;

  /**
   * Not final; changing it on an item already held in a hash set leaves its hash unchanged but
   * changes what equals reports.
   */
  public SemanticVersion context;

  public String label;

  public Picture picture;

  public int revision;

  public String source;

  public String target;

  public byte[] payload;

  public BitArray descriptor;

  public String category;

  public long timestamp;

  public DateFormatter lastUpdated;

  public DateFormatter primaryRef;

  public DateFormatter ownerRef;

  public DateFormatter secondaryRef;

  public String displayName;

  public Level level;

  public State listener;

  public Mode mode;

  public User status;

  public String name;

  /**
   * Sets only owner and context; every other field keeps its Java default (null, 0 or 0L) until an
   * assign or set helper fills it.
   */
  public DownloadItem2(PackId packId, SemanticVersion appVersion) {
    super();
    this.owner = packId;
    this.context = appVersion;
  }

  @Override
  public boolean equals(Object obj) {
    // Two items are equal only when the other object is a DownloadItem2 with an equal owner and a
    // context for which sameComponents holds; name, payload and the other fields play no part.
    return obj != null && obj instanceof DownloadItem2 && this.owner.equals(
        ((DownloadItem2) obj).owner) && this.context.sameComponents(
            ((DownloadItem2) obj).context);
  }

  public String getName() {
    return name;
  }

  @Override
  public int hashCode() {
    // Uses owner alone, which stays consistent with equals because equal items always have equal
    // owners; a null owner hashes to 0.
    return owner == null ? 0 : owner.hashCode();
  }

  @Override
  public String toString() {
    // Delegates to describe with AppLocale.getDefault(), so the text comes from name and the
    // runtime's default locale, not from the pack key.
    return describe(AppLocale.getDefault());
  }

  public User getStatusValue() {
    return status;
  }

  public static String assignLabel(DownloadItem2 item2, String label) {
    // Like every assignX helper below, writes the field and returns the same value, so the call
    // can sit inside an expression.
    item2.label = label;
    return label;
  }

  public static String assignSource(DownloadItem2 item2, String source) {
    item2.source = source;
    return source;
  }

  public static String assignTarget(DownloadItem2 item2, String target) {
    item2.target = target;
    return target;
  }

  public static String assignCategory(DownloadItem2 item2, String category) {
    item2.category = category;
    return category;
  }

  public static String assignDisplayName(DownloadItem2 item2, String displayName) {
    item2.displayName = displayName;
    return displayName;
  }

  public static String assignName(DownloadItem2 item2, String name) {
    item2.name = name;
    return name;
  }

  @Override
  public SemanticVersion getSettings() {
    return context;
  }

  @Override
  public PackId getPackId() {
    return owner;
  }

  @Override
  public PackId.PackIdPair id() {
    // Builds a new PackIdPair from owner and context on every call, the same two values equals
    // compares; callers never receive a shared instance.
    return new
        PackId.PackIdPair(owner,context);
  }

  @Override
  public String getId() {
    // Returns name, not owner or id(), so this string id follows whatever name was last assigned
    // and is null until one is.
    return this.getName();
  }

  public byte[] getPayload() {
    return payload;
  }

  public String getLabel() {
    return label;
  }

  public State getListener() {
    return listener;
  }

  public Mode getDescriptor() {
    // Returns the mode field, not the BitArray in descriptor; descriptorOf and getFlags read that
    // one.
    return mode;
  }

  public long getTimestamp() {
    return timestamp;
  }

  public DateFormatter getOwnerRef() {
    return ownerRef;
  }

  public static Picture assignPicture(DownloadItem2 item2, Picture image) {
    item2.picture = image;
    return image;
  }

  public static DateFormatter assignOwnerRef(DownloadItem2 item2, DateFormatter ownerRef) {
    item2.ownerRef = ownerRef;
    return ownerRef;
  }

  public static DateFormatter assignPrimaryRef(DownloadItem2 item2, DateFormatter primaryRef) {
    item2.primaryRef = primaryRef;
    return primaryRef;
  }

  public static DateFormatter assignSecondaryRef(DownloadItem2 item2, DateFormatter secondaryRef) {
    item2.secondaryRef = secondaryRef;
    return secondaryRef;
  }

  @Override
  public DateFormatter getSecondaryImage() {
    // Both image getters return date refs, secondaryRef here and primaryRef below; the picture
    // field backs get and getPicture instead.
    return this.secondaryRef;
  }

  @Override
  public DateFormatter getPrimaryImage() {
    return this.primaryRef;
  }

  public static int assignRevision(DownloadItem2 item2, int revision) {
    item2.revision = revision;
    return revision;
  }

  @Override
  public String getDescription() {
    // Reads displayName, the same field that getDisplayName and assignDisplayName use.
    return this.displayName;
  }

  public static byte[] assignPayload(DownloadItem2 item2, byte[] payload) {
    item2.payload = payload;
    return payload;
  }

  public static BitArray assignDescriptor(DownloadItem2 item2, BitArray descriptor) {
    item2.descriptor = descriptor;
    return descriptor;
  }

  public static long assignTimestamp(DownloadItem2 item2, long timestamp) {
    item2.timestamp = timestamp;
    return timestamp;
  }

  public static DateFormatter assignLastUpdated(DownloadItem2 item2, DateFormatter lastUpdated) {
    item2.lastUpdated = lastUpdated;
    return lastUpdated;
  }

  public static Level assignLevel(DownloadItem2 item2, Level level) {
    item2.level = level;
    return level;
  }

  public static State assignListener(DownloadItem2 item2, State listener) {
    item2.listener = listener;
    return listener;
  }

  public static Mode assignMode(DownloadItem2 item2, Mode mode) {
    item2.mode = mode;
    return mode;
  }

  public static User assignStatus(DownloadItem2 item2, User status) {
    item2.status = status;
    return status;
  }

  public boolean matchesDates(DateFormatter lastUpdated, DateFormatter lastRecordUpdated) {
    boolean uMatch = true;
    boolean ruMatch = true;
    // The first argument is compared with primaryRef and the second with secondaryRef. A side is
    // skipped, and counts as a match, when either its argument or its field is null. For example,
    // if lastUpdated is set but primaryRef is null, and both secondary values are set and match,
    // the result is true. With both arguments null the result is always true.
    if (lastUpdated != null && primaryRef != null) {
      uMatch = lastUpdated.matches(primaryRef);
    }
    if (lastRecordUpdated != null && secondaryRef != null) {
      ruMatch = lastRecordUpdated.matches(secondaryRef);
    }
    return uMatch && ruMatch;
  }

  @Override
  public Picture get() {
    // get and set implement Sound2.ResultHolder on the picture field; set goes through setPicture
    // so both paths write the same field.
    return picture;
  }

  public Picture getPicture() {
    return picture;
  }

  @Override
  public void set(Picture picture) {
    setPicture(picture);
  }

  public void setPicture(Picture picture) {
    this.picture = picture;
  }

  public String describe(AppLocale locale) {
    // Passes name, not displayName or label, to PhoneNumberFacade.formatFor along with the given
    // locale.
    return PhoneNumberFacade.formatFor(locale, this.name);
  }

  public static PackId keyOf(DownloadItem2 a) {
    // The xOf readers map one to one onto the field of the same name.
    return a.owner;
  }

  public static SemanticVersion contextOf(DownloadItem2 a) {
    return a.context;
  }

  public static String labelOf(DownloadItem2 a) {
    return a.label;
  }

  public static Picture pictureOf(DownloadItem2 a) {
    return a.picture;
  }

  public static int revisionOf(DownloadItem2 a) {
    return a.revision;
  }

  public static String sourceOf(DownloadItem2 a) {
    return a.source;
  }

  public static String targetOf(DownloadItem2 a) {
    return a.target;
  }

  public static byte[] payloadOf(DownloadItem2 a) {
    return a.payload;
  }

  public static BitArray descriptorOf(DownloadItem2 a) {
    return a.descriptor;
  }

  public static String categoryOf(DownloadItem2 a) {
    return a.category;
  }

  public static long timestampOf(DownloadItem2 a) {
    return a.timestamp;
  }

  public static DateFormatter lastUpdatedOf(DownloadItem2 a) {
    return a.lastUpdated;
  }

  public static DateFormatter primaryRefOf(DownloadItem2 a) {
    return a.primaryRef;
  }

  public static DateFormatter ownerRefOf(DownloadItem2 a) {
    return a.ownerRef;
  }

  public static DateFormatter secondaryRefOf(DownloadItem2 a) {
    return a.secondaryRef;
  }

  public static String displayNameOf(DownloadItem2 a) {
    return a.displayName;
  }

  public static Level levelOf(DownloadItem2 a) {
    return a.level;
  }

  public static State listenerOf(DownloadItem2 a) {
    return a.listener;
  }

  public static Mode modeOf(DownloadItem2 a) {
    return a.mode;
  }

  public static User statusOf(DownloadItem2 a) {
    return a.status;
  }

  public static String nameOf(DownloadItem2 a) {
    return a.name;
  }

  // The names DownloadRequestSerializer reads and writes the fields by.
  public static PackId getKey(DownloadItem2 a) { return a.owner; }
  /**
   * These aliases do not follow field names. getRevision reads context, not revision, while
   * getPriority and setPriority use revision. getCreatedAt, getUpdatedAt, getExpiresAt and
   * getFinishedAt map to primaryRef, lastUpdated, ownerRef and secondaryRef. Each setter returns
   * the value of its assignment expression.
   */
  public static SemanticVersion getRevision(DownloadItem2 a) { return a.context; }
  public static DateFormatter getCreatedAt(DownloadItem2 a) { return a.primaryRef; }
  public static DateFormatter setCreatedAt(DownloadItem2 a, DateFormatter v) { return a.primaryRef = v; }
  public static DateFormatter getUpdatedAt(DownloadItem2 a) { return a.lastUpdated; }
  public static DateFormatter setUpdatedAt(DownloadItem2 a, DateFormatter v) { return a.lastUpdated = v; }
  public static String getTargetName(DownloadItem2 a) { return a.target; }
  public static String setTargetName(DownloadItem2 a, String v) { return a.target = v; }
  public static Level getLevel(DownloadItem2 a) { return a.level; }
  public static Level setLevel(DownloadItem2 a, Level v) { return a.level = v; }
  public static State getState(DownloadItem2 a) { return a.listener; }
  public static State setState(DownloadItem2 a, State v) { return a.listener = v; }
  public static Mode getMode(DownloadItem2 a) { return a.mode; }
  public static Mode setMode(DownloadItem2 a, Mode v) { return a.mode = v; }
  public static User getUser(DownloadItem2 a) { return a.status; }
  public static User setUser(DownloadItem2 a, User v) { return a.status = v; }
  /**
   * getOwnerName works on source and getContext on category, so these aliases never touch the
   * owner or context fields.
   */
  public static String getOwnerName(DownloadItem2 a) { return a.source; }
  public static String setOwnerName(DownloadItem2 a, String v) { return a.source = v; }
  public static String getContext(DownloadItem2 a) { return a.category; }
  public static String setContext(DownloadItem2 a, String v) { return a.category = v; }
  public static Picture getImage(DownloadItem2 a) { return a.picture; }
  public static Picture setImage(DownloadItem2 a, Picture v) { return a.picture = v; }
  public static int getPriority(DownloadItem2 a) { return a.revision; }
  public static int setPriority(DownloadItem2 a, int v) { return a.revision = v; }
  public static String getDisplayName(DownloadItem2 a) { return a.displayName; }
  public static String setDisplayName(DownloadItem2 a, String v) { return a.displayName = v; }
  /**
   * getSettingsName uses label, getStatusName uses name and getSequence uses timestamp.
   */
  public static String getSettingsName(DownloadItem2 a) { return a.label; }
  public static String setSettingsName(DownloadItem2 a, String v) { return a.label = v; }
  public static byte[] getRawData(DownloadItem2 a) { return a.payload; }
  public static byte[] setRawData(DownloadItem2 a, byte[] v) { return a.payload = v; }
  public static BitArray getFlags(DownloadItem2 a) { return a.descriptor; }
  public static BitArray setFlags(DownloadItem2 a, BitArray v) { return a.descriptor = v; }
  public static String getStatusName(DownloadItem2 a) { return a.name; }
  public static String setStatusName(DownloadItem2 a, String v) { return a.name = v; }
  public static long getSequence(DownloadItem2 a) { return a.timestamp; }
  public static long setSequence(DownloadItem2 a, long v) { return a.timestamp = v; }
  public static DateFormatter getExpiresAt(DownloadItem2 a) { return a.ownerRef; }
  public static DateFormatter setExpiresAt(DownloadItem2 a, DateFormatter v) { return a.ownerRef = v; }
  public static DateFormatter getFinishedAt(DownloadItem2 a) { return a.secondaryRef; }
  public static DateFormatter setFinishedAt(DownloadItem2 a, DateFormatter v) { return a.secondaryRef = v; }

  /**
   * Download states, each paired with a one- or two-letter code held in symbol.
   */
  public enum State {
    PENDING("P"),
    ENABLED("E"),
    ENABLED_ACTIVE("EA"),
    DISABLED("D");

    /**
     * The enum has its own serializer, separate from the item's SERIALIZER.
     */
    public static final AbstractSerializer<State> SERIALIZER = new
        DownloadStateSerializer();

    /**
     * values() runs once here; allValues returns this same array on every call rather than a fresh
     * copy.
     */
    public static final State[] VALUES = values();

    public final String symbol;

    State(String symbol) {
      this.symbol = symbol;
    }

    public static State[] allValues() {
      return VALUES;
    }
  }
}
