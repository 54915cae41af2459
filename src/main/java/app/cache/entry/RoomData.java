/*
 * Holds one room's record as a mutable set of public fields. The static create factory fills the
 * fields through the static assign helpers and gives the status and timing fields their defaults.
 * Other code reads the record through getters or the static Of accessors. validate checks the
 * required fields in a fixed order, and equals and hashCode depend on id alone. The seen and time
 * fields give the speed classes that isInRange compares with a requested range, and hosts backs a
 * lazily built HostPortList that setHosts resets.
 */
package app.cache.entry;

import app.accessrules.AccessRules;
import app.account.status.User;
import app.clock.sync.DateFormatter;
import app.clock.timing.SpeedRule;
import app.crypto.identity.Keyring;
import app.crypto.identity.Role;
import app.film.Picture;
import app.film.Sound2;
import app.glyph.error.RecoverableError;
import app.id.Box;
import app.id.Identifiable;
import app.id.Level;
import app.id.Uid;
import app.loader2.AbstractSerializer;
import app.phone.util.PhoneNumberFacade;
import net.elrara.HostPortList;

public final class RoomData implements Identifiable<EntryWrapper>, Role.Marker,
        Sound2.ResultHolder<RoomData> {
    /**
     * Serializer for rooms, set once by the static block to an EntryDetailsCodec.
     */
    public static final AbstractSerializer<RoomData> CREATOR;
    /**
     * Room identity: equals, hashCode, id() and getOwnerId all use it, and create reads its value
     * to derive startTime.
     */
    public EntryWrapper id;
    public User user;
    public String name;
    public String info;
    public Picture picture;
    public int capacity;
    public String website;
    /**
     * validate wants at least one entry and no null entries; writing through setHosts also drops
     * hostCache.
     */
    public String[] hosts;
    public String path;
    /**
     * validate requires it only when path is "room".
     */
    public Keyring.SecretKey salt;
    public boolean locked;
    public boolean joinable;
    public Level type;
    /**
     * create leaves this null, which keeps isRecent false until a value is assigned.
     */
    public DateFormatter createdTime;
    public boolean ready;
    public String subtitle;
    public String statusText;
    /**
     * minTime and lastSeen feed getActiveRange; maxTime and maxSeen feed getVisibleRange. A null
     * minTime counts as 0 and a null maxTime as Long.MAX_VALUE.
     */
    public Long minTime;
    public Long maxTime;
    public Long lastSeen;
    public Long maxSeen;
    public Boolean flagged;
    public long version;
    public DateFormatter startTime;
    public DateFormatter endTime;
    /**
     * HostPortList built from hosts on the first getHostCache call; null means it has not been
     * built since the last setHosts.
     */
    public HostPortList hostCache;

    /** The room's visibility and chat options as the broadcast button reads them; no room data carries them yet, so the room is not public and its chat takes no titles. */
    public final RoomVisibility visibility = new RoomVisibility();
    public final ChatOptions chatOptions = new ChatOptions();

    public RoomVisibility getVisibility() {
        return visibility;
    }

    public ChatOptions getChatOptions() {
        return chatOptions;
    }

    public static final class RoomVisibility {
        public boolean isPublic;

        public boolean isPublic() {
            return isPublic;
        }
    }

    public static final class ChatOptions {
        public boolean titles;

        public boolean supportsTitle() {
            return titles;
        }
    }

    /**
     * Sets only id; every other field keeps its Java default (null, false, 0) until assigned, so
     * create is the way to get a filled record.
     */
    public RoomData(EntryWrapper ownerId) {
        id = ownerId;
    }

    /**
     * Copies the given values and then sets the rest to defaults: not ready, empty statusText,
     * version 0, and null createdTime, subtitle, time bounds, seen values and flagged. id must be
     * non-null, because its value is converted to a date for startTime.
     */
    public static RoomData create(EntryWrapper id, User user, String name, String info, Picture picture,
                             int capacity, String website, String[] hosts, String path, Keyring.SecretKey salt, boolean locked, boolean joinable, Level type) {
        RoomData room = new RoomData(id);
        assignUser(room, user);
        assignName(room, name);
        room.setInfo(info);
        room.setPicture(picture);
        assignCapacity(room, capacity);
        assignWebsite(room, website);
        assignHosts(room, hosts);
        assignPath(room, path);
        assignSalt(room, salt);
        assignLocked(room, locked);
        assignJoinable(room, joinable);
        assignType(room, type);
        assignCreatedTime(room, null);
        assignReady(room, false);
        assignSubtitle(room, null);
        assignStatusText(room, "");
        assignMinTime(room, null);
        assignMaxTime(room, null);
        assignLastSeen(room, null);
        assignMaxSeen(room, null);
        assignFlagged(room, null);
        assignVersion(room, 0L);
        assignStartTime(room, id.getValue().toDate());
        // Must come after the startTime assignment, since endTime is room.startTime plus
        // DEFAULT_SPAN.
        assignEndTime(room, DateFormatter.DEFAULT_SPAN.addTo(room.startTime));
        return room;
    }

    static {
        CREATOR = new EntryDetailsCodec();
    }

    @Override
    public EntryWrapper id() {
        return this.id;
    }

    public User getUser() {
        return user;
    }

    public String getName() {
        return name;
    }

    public String getInfo() {
        return info;
    }

    /**
     * Picture getter; validate and the room detail view both read the picture through this method.
     */
    @Override
    public Picture get() {
        return picture;
    }

    public String[] getHosts() {
        return hosts;
    }

    /**
     * Builds the HostPortList from hosts on the first call and returns the same object afterwards.
     * While hosts is null it returns null and caches nothing, so a later call can still build the
     * list.
     */
    public HostPortList getHostCache() {
        if (this.hostCache == null) {
            if (this.hosts == null) {
                return null;
            }
            this.hostCache = new HostPortList(this.hosts);
        }
        return this.hostCache;
    }

    public String getPath() {
        return path;
    }

    public Keyring.SecretKey getSalt() {
        return salt;
    }

    public Level getType() {
        return type;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public int getCapacity() {
        return capacity;
    }

    public String getWebsite() {
        return website;
    }

    public DateFormatter getStartTime() {
        return startTime;
    }

    public DateFormatter getEndTime() {
        return endTime;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isReady() {
        return this.ready;
    }

    public boolean isJoinable() {
        return this.joinable;
    }

    public boolean isRecent() {
        // True only when createdTime is set and its getTime() is no more than 4800000 below
        // DateFormatter.now(); a value exactly that far back still counts.
        return this.createdTime != null && this.createdTime.getTime() >= DateFormatter.now() - 4800000;
    }

    /**
     * Throws a RecoverableError for the first check that fails, so each call reports one problem.
     * A picture is required only when type equals Level.ZERO, and salt is checked only after path
     * has passed.
     */
    public void validate() {
        if (getOwnerId() == null) {
            throw new RecoverableError("Room was 'null'.");
        } else if (getUser() == null || !((Box.ComparableBox)getUser()).equals(AccessRules.UNIT_ROLLOUT)) {
            throw new RecoverableError("User was 'null' or wasn't CORE (needs impl. for other Type.UNIT).");
        } else if (getName() == null || getName().length() == 0) {
            throw new RecoverableError("Name was 'null' or empty.");
        } else if (getInfo() == null || getInfo().length() == 0) {
            throw new RecoverableError("Info was 'null' or empty.");
        } else if (get() == null  && Level.ZERO.equals(getType())) {
            throw new RecoverableError("Pict was 'null'.");
        } else if (getHosts() == null || getHosts().length == 0) {
            throw new RecoverableError("Host was 'null' or empty");
        } else {
            // Each entry must be non-null: for hosts {"a", null} the loop throws "Host[1] was
            // 'null'.".
            for(int i1 = 0; i1 < getHosts().length; ++i1) {
                if (getHosts()[i1] == null) {
                    throw new RecoverableError("Host[" + i1 + "] was 'null'.");
                }
            }

            // A null path or any path other than "room" fails in the else branch; salt is looked
            // at only when path is "room".
            if (getPath() != null && getPath().equals("room")) {
                if (getSalt() == null) {
                    throw new RecoverableError("Salt was 'null'");
                }
            } else {
                throw new RecoverableError("Path was 'null' or wasn't \"room\".");
            }
        }
    }

    /**
     * Two rooms are equal when their ids are equal or both ids are null; every other field is
     * ignored.
     */
    public boolean equals(Object o) {
        if (o != null && o instanceof RoomData) {
            RoomData data = (RoomData)o;
            return this.id == null?data.id == null:this.id.equals(data.id);
        } else {
            return false;
        }
    }

    public int hashCode() {
        // Agrees with equals: the hash of id, or 0 when id is null.
        return this.id == null?0:this.id.hashCode();
    }

    public String toString() {
        // Gives the name passed through PhoneNumberFacade.normalize, the same call the room views
        // apply to names.
        return PhoneNumberFacade.normalize(this.name);
    }

    public EntryWrapper getOwnerId() {
        return id;
    }

    /**
     * With no maxSeen the result is STANDARD_SPEED. Otherwise DEFAULT_RULE classifies maxTime, or
     * Long.MAX_VALUE when maxTime is null, together with maxSeen.
     */
    public SpeedRule.Speed getVisibleRange() {
        return this.maxSeen == null
                ? SpeedRule.STANDARD_SPEED
                : SpeedRule.DEFAULT_RULE.classify(this.maxTime != null?this.maxTime.longValue():9223372036854775807L, this.maxSeen);
    }

    /**
     * With no lastSeen the result is DEFAULT_SPEED. Otherwise DEFAULT_RULE classifies minTime, or
     * 0 when minTime is null, together with lastSeen.
     */
    public SpeedRule.Speed getActiveRange() {
        if (this.lastSeen == null) {
            return SpeedRule.DEFAULT_SPEED;
        } else {
            SpeedRule rule = SpeedRule.DEFAULT_RULE;
            long time = this.minTime != null?this.minTime.longValue():0L;
            return rule.classify(time, this.lastSeen);
        }
    }

    /**
     * Each static assign helper writes one field and returns the value written, as an assignment
     * expression does, with no checks.
     */
    public static User assignUser(RoomData es, User user1) {
        return es.user = user1;
    }

    public static String assignName(RoomData es, String string1) {
        return es.name = string1;
    }

    public void setWebsite(String string) {
        website = string;
    }

    public static Picture assignPicture(RoomData roomData, Picture picture) {
        return roomData.picture = picture;
    }

    public void setUser(User user1) {
        user = user1;
    }

    public void setName(String string) {
        name = string;
    }

    public static String assignPath(RoomData roomData, String j) {
        return roomData.path = j;
    }

    public static Keyring.SecretKey assignSalt(RoomData roomData, Keyring.SecretKey k1) {
        return roomData.salt = k1;
    }

    public static boolean assignLocked(RoomData roomData, boolean l1) {
        return roomData.locked = l1;
    }

    public static boolean assignJoinable(RoomData roomData, boolean m1) {
        return roomData.joinable = m1;
    }

    public static Level assignType(RoomData roomData, Level n1) {
        return roomData.type = n1;
    }

    public static DateFormatter assignCreatedTime(RoomData roomData, DateFormatter o) {
        return roomData.createdTime = o;
    }

    public static String assignStatusText(RoomData roomData, String r) {
        return roomData.statusText = r;
    }

    public static Long assignMinTime(RoomData roomData, Long s) {
        return roomData.minTime = s;
    }

    public static Long assignMaxTime(RoomData roomData, Long t1) {
        return roomData.maxTime = t1;
    }

    public static Long assignLastSeen(RoomData roomData, Long u) {
        return roomData.lastSeen = u;
    }

    public static Long assignMaxSeen(RoomData roomData, Long v) {
        return roomData.maxSeen = v;
    }

    public static Boolean assignFlagged(RoomData roomData, Boolean w1) {
        return roomData.flagged = w1;
    }

    public static DateFormatter assignStartTime(RoomData roomData, DateFormatter y) {
        return roomData.startTime = y;
    }

    public void setEndTime(DateFormatter z) {
        this.endTime = z;
    }

    public void setId(EntryWrapper ownerId) {
        this.id = ownerId;
    }

    public void setInfo(String e1) {
        this.info = e1;
    }

    public void setPicture(Picture f1) {
        this.picture = f1;
    }

    /**
     * Clearing hostCache makes the next getHostCache call rebuild the list from the new array.
     */
    public void setHosts(String[] hosts) {
        this.hosts = hosts;
        this.hostCache = null;
    }

    public void setSalt(Keyring.SecretKey k1) {
        this.salt = k1;
    }

    public void setLocked(boolean l1) {
        this.locked = l1;
    }

    public void setType(Level n1) {
        this.type = n1;
    }

    /**
     * Overlap test on enum ordinals: the active speed must not rank above maxRange and the visible
     * speed must not rank below minRange. For example, active ordinal 1 and visible ordinal 3
     * overlap ordinals 2 to 4 (1 <= 4, 3 >= 2) but not 4 to 5 (3 < 4). Both speeds are recomputed
     * on every call.
     */
    public boolean isInRange(SpeedRule.Speed minRange, SpeedRule.Speed maxRange) {
        SpeedRule.Speed minSpeed = this.getActiveRange();
        SpeedRule.Speed maxSpeed = this.getVisibleRange();
        return minSpeed.ordinal() <= maxRange.ordinal() && maxSpeed.ordinal() >= minRange.ordinal();
    }

    // The name the room state tasks use for isInRange.
    public boolean overlaps(SpeedRule.Speed minRange, SpeedRule.Speed maxRange) {
        return isInRange(minRange, maxRange);
    }

    public void setPath(String j) {
        path = j;
    }

    public static int assignCapacity(RoomData roomData, int capacity) {
        return roomData.capacity = capacity;
    }

    public static String assignWebsite(RoomData roomData, String website) {
        return roomData.website = website;
    }

    public static DateFormatter assignEndTime(RoomData roomData, DateFormatter z) {
        return roomData.endTime = z;
    }

    public static String assignSubtitle(RoomData roomData, String q) {
        return roomData.subtitle = q;
    }

    /**
     * Writes only the array; unlike setHosts it leaves any hostCache that was already built.
     */
    public static String[] assignHosts(RoomData roomData, String[] hosts) {
        return roomData.hosts = hosts;
    }

    public static boolean assignReady(RoomData roomData, boolean p) {
        return roomData.ready = p;
    }

    public void setJoinable(boolean m1) {
        joinable = m1;
    }

    public static String assignInfo(RoomData roomData, String e1) {
        return roomData.info = e1;
    }

    public static long assignVersion(RoomData roomData, long x) {
        return roomData.version = x;
    }

    /**
     * Each static Of helper reads one field as it stands, with no defaulting.
     */
    public static EntryWrapper idOf(RoomData roomData) {
        return roomData.id;
    }

    public static User userOf(RoomData roomData) {
        return roomData.user;
    }

    public static boolean lockedOf(RoomData roomData) {
        return roomData.locked;
    }

    public static Level typeOf(RoomData roomData) {
        return roomData.type;
    }

    public static DateFormatter createdTimeOf(RoomData roomData) {
        return roomData.createdTime;
    }

    public static boolean joinableOf(RoomData roomData) {
        return roomData.joinable;
    }

    public static boolean readyOf(RoomData roomData) {
        return roomData.ready;
    }

    public static String subtitleOf(RoomData roomData) {
        return roomData.subtitle;
    }

    public static String statusTextOf(RoomData roomData) {
        return roomData.statusText;
    }

    public static Long minTimeOf(RoomData roomData) {
        return roomData.minTime;
    }

    public static Long maxTimeOf(RoomData roomData) {
        return roomData.maxTime;
    }

    public static Long lastSeenOf(RoomData roomData) {
        return roomData.lastSeen;
    }

    public static String nameOf(RoomData roomData) {
        return roomData.name;
    }

    public static Long maxSeenOf(RoomData roomData) {
        return roomData.maxSeen;
    }

    public static Boolean flaggedOf(RoomData roomData) {
        return roomData.flagged;
    }

    public static long versionOf(RoomData roomData) {
        return roomData.version;
    }

    public static DateFormatter startTimeOf(RoomData roomData) {
        return roomData.startTime;
    }

    public static DateFormatter endTimeOf(RoomData roomData) {
        return roomData.endTime;
    }

    public static String infoOf(RoomData roomData) {
        return roomData.info;
    }

    public static Picture pictureOf(RoomData roomData) {
        return roomData.picture;
    }

    public static int capacityOf(RoomData roomData) {
        return roomData.capacity;
    }

    public static String websiteOf(RoomData roomData) {
        return roomData.website;
    }

    public static String[] hostsOf(RoomData roomData) {
        return roomData.hosts;
    }

    public static String pathOf(RoomData roomData) {
        return roomData.path;
    }

    public static Keyring.SecretKey saltOf(RoomData roomData) {
        return roomData.salt;
    }
}
