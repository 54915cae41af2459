package app.game.model;

import app.cache.entry.EntryWrapper;
import app.id.Uid;
import app.loader2.AbstractSerializer;
import app.number.ref.ValueHolder;

/**
 * Identifier of a play location, wrapping one Uid.
 */
public final class Location extends ValueHolder.Base {

    public static final AbstractSerializer<Location> serializer = new LocationSerializer();

    /**
     * The URL joins snapshot and location with a comma, so neither part may contain one.
     */
    public static String toUrl(EntryWrapper snapshot, Location location) {

        return "play://" + snapshot.toString() + "," + location.toString();
    }

    /**
     * No particular location (EventsScreen's schedule buttons).
     */
    public static final Location ANY = new Location();

    /**
     * Leaves the wrapped value null.
     */
    public Location() {
        super(null);
    }

    public Location(Uid value) {
        super(value);
    }

    /**
     * Index of the location's level in the label table (LiveEloPresenter); nothing sets it yet, so 0.
     */
    public int id;

    public int getId() {
        return id;
    }
}
