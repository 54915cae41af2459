/*
 * Pairs an idol identifier with a sprite group. The identifier is set at construction and the
 * group assigned afterwards, as the slot adapter does.
 */
package app.idol.sprite;

import app.id.Identifiable;
import app.loader2.AbstractSerializer;

public final class IdolSlot implements Identifiable<IdolId> {
    public static final AbstractSerializer<IdolSlot> ADAPTER = new IdolSlotAdapter();
    public Group group;
    public IdolId id;

    public IdolSlot(IdolId id) {
        this.id = id;
    }

    public Group getGroup() {
        return group;
    }

    @Override
    public IdolId id() {
        return id;
    }
}
