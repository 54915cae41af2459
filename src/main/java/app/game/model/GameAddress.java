/*
 * Wraps a Uid as a game address, with GameAddressSerializer as its codec.
 */
package app.game.model;

import app.cache.entry.EntryWrapper;
import app.id.Uid;
import app.loader2.AbstractSerializer;
import app.number.ref.ComparableHolder;

public final class GameAddress extends ComparableHolder.Base {

    public static final AbstractSerializer<GameAddress> serializer = new GameAddressSerializer();

    public static String toUrl(EntryWrapper snapshot, Location location, GameAddress address) {

        return "game://" + snapshot.toString() + "," + location.toString() + "," + address.toString();
    }

    public GameAddress() {
        // Holds a null value.
        super(null);
    }

    public GameAddress(Uid value) {
        super(value);
    }
}
