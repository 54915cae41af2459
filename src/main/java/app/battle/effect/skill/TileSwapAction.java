/*
 * Gives a unit a new path envelope, or clears it. create only checks that the given unit is the
 * acting one and records its position value plus the envelope's value, or null. writePayload
 * resolves both from the world and calls applyTo. applyTo first detaches the unit from its old
 * envelope's part when the unit is that part, then sets the new path. The nested serializer writes
 * the target behind a presence flag so null survives the round trip.
 */
package app.battle.effect.skill;

import app.civ.Element;
import app.civ.ElementData;
import app.diplomacy.Envelope;
import app.diplomacy.Unit;
import app.game.save.World;
import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import app.net.protocol.message.Message;
import app.pathfind.PathFinder;

public final class TileSwapAction extends Message {
    public final static AbstractSerializer<TileSwapAction> SERIALIZER = new TileSwapAction.DualPositionSerializer();

    private Count source;
    private Count target;

    public TileSwapAction() {
    }

    public Unit getSourceTile(World world) {
        return world.getActorFor(source);
    }

    public Envelope getTargetTile(World world) {
        // A null target skips the lookup, so applyTo then sets the path to null.
        return target == null ? null : world.getNoticeFor(target);
    }

    @Override
    public void writePayload(World world) {
        final Unit unit = getSourceTile(world);
        final Envelope direction = getTargetTile(world);
        applyTo(world, unit, direction);
    }

    @Override
    public int getType() {
        return 307;
    }

    @Override
    public void writeBody(World world) {
    }

    public static TileSwapAction create(Unit actor, World world, PathFinder<Element, ElementData, Unit> pathFinder, Unit active, Envelope direction) {
        if (active == null) {
            return null;
        }
        if (!active.equals(actor)) {
            return null;
        }
        // No further check is made here; any envelope, including null, is accepted.
        final TileSwapAction con = new TileSwapAction();
        con.source = active.getPositionValue();
        con.target = direction == null ? null : direction.getValue();
        return con;
    }

    public static void applyTo(World world, Unit unit, Envelope marker) {
        final Envelope path = unit.getPath();
        if (path != null) {
            // The old envelope's part is cleared only when it is this unit, so a part naming
            // another unit is left unchanged.
            if (unit.equals(path.getPart())) {
                // The cast selects the Unit overload of setPart for the null argument.
                path.setPart((Unit) null);
            }
        }
        unit.setPath(marker);
    }

    /**
     * Field order is source, then flag, then target only when the flag is true; readObject must
     * follow the same order.
     */
    private static final class DualPositionSerializer extends AbstractSerializer<TileSwapAction> {
        @Override
        public int getVersion() {
            return 1;
        }

        @Override
        public void writeObject(TaggedDataWriter out, TileSwapAction obj) {
            Count.SERIALIZER.writeValue(out, TileSwapAction.getSource(obj));
            if (TileSwapAction.getTarget(obj) != null) {
                out.writeBoolean(true);
                Count.SERIALIZER.writeValue(out, TileSwapAction.getTarget(obj));
            } else {
                out.writeBoolean(false);
            }
        }

        @Override
        public TileSwapAction readObject(ControlAwareReader in, int version) {
            final TileSwapAction obj = new TileSwapAction();
            TileSwapAction.setSource(obj, Count.SERIALIZER.readValue(in));
            if (in.readBoolean()) {
                TileSwapAction.setTarget(obj, Count.SERIALIZER.readValue(in));
            } else {
                TileSwapAction.setTarget(obj, null);
            }
            return obj;
        }
    }

    /**
     * Package-level accessors used by the nested serializer; setters return the stored value.
     */
    static Count setTarget(TileSwapAction obj, Count count) {
        obj.target = count;
        return count;
    }

    static Count getTarget(TileSwapAction obj) {
        return obj.target;
    }

    static Count getSource(TileSwapAction obj) {
        return obj.source;
    }

    static Count setSource(TileSwapAction obj, Count count) {
        obj.source = count;
        return count;
    }
}
