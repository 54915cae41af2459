/*
 * Models one game session identified by a final GameAddress and carrying mutable descriptive
 * fields: names, a tag, a count, timestamps, a ClockState, an EntryList, a User and two
 * DateFormatter hints. GameSessionSerializer fills and reads these through the static getter and
 * setter pairs, which take the session as their first argument. Instance getters give other code
 * the name, location, address and position. Equality and hashing depend only on the address, so
 * two sessions with the same address are equal whatever their other fields hold. The kind field
 * doubles as the Sound2.ResultHolder result through get() and set().
 */
package app.game.model;

import app.account.status.User;
import app.clock.history.EntryList;
import app.clock.sync.DateFormatter;
import app.clock.timing.ClockState;
import app.crypto.identity.Role;
import app.film.Picture;
import app.film.Sound2;
import app.id.Identifiable;
import app.loader2.AbstractSerializer;

public final class GameSession implements Identifiable<GameAddress>, Role.Marker, Sound2.ResultHolder<GameSession> {

    public static final AbstractSerializer<GameSession> serializer = new GameSessionSerializer();

    /**
     * Final, so a session's identity, hash and equality stay fixed after construction.
     */
    public final GameAddress address;

    public String name;
    public String label;
    public Picture kind;
    public int count;
    public String tag;
    public Location location;
    public long createdAt;
    public long updatedAt;
    /**
     * Readable under three names: the instance getPosition, getKey and the static getPosition.
     */
    public ClockState position;
    public long size;
    public EntryList extra;
    public User info;
    public DateFormatter hintA;
    public DateFormatter hintB;

    public GameSession(GameAddress address) {
        this.address = address;
    }

    public static GameAddress getAddress(GameSession session) {
        return session.address;
    }

    public static Location getLocation(GameSession session) {
        return session.location;
    }

    public static ClockState getPosition(GameSession session) {
        return session.position;
    }

    /** The session's clock, as the lobby's turn filter reads it (getKey().get() is its turn). */
    public ClockState getKey() {
        return position;
    }

    public static EntryList getExtra(GameSession session) {
        return session.extra;
    }

    public static long getSize(GameSession session) {
        return session.size;
    }

    public static DateFormatter getHintA(GameSession session) {
        return session.hintA;
    }

    public static DateFormatter getHintB(GameSession session) {
        return session.hintB;
    }

    public static User getInfo(GameSession session) {
        return session.info;
    }

    public static String getName(GameSession session) {
        return session.name;
    }

    public static String getLabel(GameSession session) {
        return session.label;
    }

    public static Picture getKind(GameSession session) {
        return session.kind;
    }

    public static int getCount(GameSession session) {
        return session.count;
    }

    public static String getTag(GameSession session) {
        return session.tag;
    }

    public static long getCreatedAt(GameSession session) {
        return session.createdAt;
    }

    public static long getUpdatedAt(GameSession session) {
        return session.updatedAt;
    }

    /**
     * Static setters return the stored value; the serializer ignores the return and calls them
     * once per field in stream order.
     */
    public static ClockState setPosition(GameSession session, ClockState position) {
        session.position = position;
        return position;
    }

    public static DateFormatter setHintB(GameSession session, DateFormatter hintB) {
        session.hintB = hintB;
        return hintB;
    }

    public static String setTag(GameSession session, String tag) {
        session.tag = tag;
        return tag;
    }

    public static Location setLocation(GameSession session, Location location) {
        session.location = location;
        return location;
    }

    public static String setLabel(GameSession session, String label) {
        session.label = label;
        return label;
    }

    public static long setUpdatedAt(GameSession session, long updatedAt) {
        session.updatedAt = updatedAt;
        return updatedAt;
    }

    public static EntryList setExtra(GameSession session, EntryList extra) {
        session.extra = extra;
        return extra;
    }

    public static long setCreatedAt(GameSession session, long createdAt) {
        session.createdAt = createdAt;
        return createdAt;
    }

    public static long setSize(GameSession session, long size) {
        session.size = size;
        return size;
    }

    public static DateFormatter setHintA(GameSession session, DateFormatter hintA) {
        session.hintA = hintA;
        return hintA;
    }

    public static User setInfo(GameSession session, User info) {
        session.info = info;
        return info;
    }

    public static String setName(GameSession session, String name) {
        session.name = name;
        return name;
    }

    public static Picture setKind(GameSession session, Picture kind) {
        session.kind = kind;
        return kind;
    }

    public static int setCount(GameSession session, int count) {
        session.count = count;
        return count;
    }

    public String getName() {
        return name;
    }

    public Location getLocation() {
        return location;
    }

    /**
     * Delegates to id(), so it returns the same address as the Identifiable view.
     */
    public GameAddress getAddress() {
        return id();
    }

    @Override
    public GameAddress id() {
        return address;
    }

    @Override
    public String toString() {
        // Returns the name field directly, which is null until setName or the serializer assigns
        // it.
        return name;
    }

    @Override
    public int hashCode() {
        // A null address hashes to 0, which fits equals treating two null addresses as equal.
        return address == null ? 0 : address.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof GameSession) {
            GameSession that = (GameSession) obj;
            // Example: two sessions built with equal addresses but different names and kinds are
            // equal here.
            return address == null ? that.address == null : address.equals(that.address);
        } else {
            return false;
        }
    }

    @Override
    public Picture get() {
        // Returns kind, the same field that set(Picture) writes and the serializer stores through
        // Picture.FACTORY.
        return kind;
    }

    public void set(Picture kind) {
        this.kind = kind;
    }

    public ClockState getPosition() {
        return position;
    }
}
