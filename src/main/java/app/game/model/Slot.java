/*
 * Holds a mutable value and a mutable Uid under a fixed GameAddress that id() returns. Unlike in
 * Routed, the Uid is not part of the identity, and it stays null until setMeta runs.
 */
package app.game.model;

import app.id.Identifiable;
import app.id.Uid;

public final class Slot<W> implements Identifiable<GameAddress> {

    public final GameAddress address;
    public Uid meta;
    public W value;

    public Slot(GameAddress address) {
        this.address = address;
    }

    public void setMeta(Uid meta) {
        this.meta = meta;
    }

    public W getValue() {
        return value;
    }

    public Uid getMeta() {
        return meta;
    }

    public void setValue(W value) {
        this.value = value;
    }

    @Override
    public GameAddress id() {
        return address;
    }
}
