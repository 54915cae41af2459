/*
 * Pairs an arbitrary value with a RouteKey made of a GameAddress and a Uid; the key is final and
 * serves as the identity, while the value can change.
 */
package app.game.model;

import app.id.Identifiable;
import app.id.Pair;
import app.id.Uid;
import app.loader2.AbstractSerializer;
import app.number.ref.PairHolder;

public final class Routed<X> implements Identifiable<Routed.RouteKey> {

    public X value;

    public final RouteKey key;

    /**
     * Builds the pair with the address first and the Uid second, the order that RouteKey.getMeta
     * and RouteKeySerializer rely on.
     */
    public Routed(GameAddress gameAddress, Uid metaId) {
        this(new RouteKey(new Pair.ComparablePair<GameAddress, Uid>(gameAddress, metaId)));
    }

    public void setValue(X value) {
        this.value = value;
    }

    public X getValue() {
        return value;
    }

    public Uid getMeta() {
        return key.getMeta();
    }

    public Routed(RouteKey key) {

        this.key = key;
    }

    @Override
    public RouteKey id() {
        return key;
    }

    public static final class RouteKey extends PairHolder<GameAddress, Uid> {

        public static final AbstractSerializer<RouteKey> serializer = new RouteKeySerializer();

        public RouteKey(Pair.ComparablePair<GameAddress, Uid> value) {
            super(value);
        }

        /**
         * Returns the second element of the pair, the Uid.
         */
        public Uid getMeta() {
            return getValue().getSecond();
        }
    }
}
