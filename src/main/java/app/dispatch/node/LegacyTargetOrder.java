/*
 * Journal command, marked deprecated, that ties one unit to a LevelValue target and hands both to
 * LegacyAction when it is applied or shown. The unit is kept as the Count from its position value
 * and is looked up again in whichever World is passed to each call, so the order holds no live
 * unit reference. Orders are built through create, which takes the stamp from the game clock.
 */
package app.dispatch.node;

import app.battle.effect.skill.LegacyAction;
import app.civ.Element;
import app.civ.ElementData;
import app.diplomacy.LevelValue;
import app.diplomacy.Unit;
import game.map.hex.HexCoordinate;
import app.game.save.World;
import app.id.Count;
import app.journal.wire.Command;
import app.loader2.AbstractSerializer;
import app.net.protocol.message.Message;
import app.pathfind.PathFinder;

import java.util.List;

@Deprecated
public final class LegacyTargetOrder extends Command {

    public static final AbstractSerializer<LegacyTargetOrder> CODEC = new DiplomacyOrderCodec();

    public Count location;

    public LevelValue target;

    /**
     * The codec argument is not used; it only selects this overload, which then delegates to the
     * stamp constructor.
     */
    public LegacyTargetOrder(final long stamp, final DiplomacyOrderCodec codec) {
        this(stamp);
    }

    public LegacyTargetOrder(final long stamp) {
        super(stamp);
    }

    public LevelValue getTargetValue() {
        return target;
    }

    /**
     * Resolves the stored Count through World.findUnit on every call, so the result depends on the
     * World passed in and is never cached.
     */
    public Unit getLocationView(final World game) {
        return game.findUnit(location);
    }

    public void setTarget(final LevelValue target) {
        this.target = target;
    }

    public static LegacyTargetOrder create(final World game, final Unit location, final LevelValue target) {
        // Each created order takes the next id from the game clock as its stamp.
        final LegacyTargetOrder result = new LegacyTargetOrder(game.getClock().nextId());
        result.location = location.getPositionValue();
        result.target = target;
        return result;
    }

    public static Count getStamp(final LegacyTargetOrder instance) {
        return instance.location;
    }

    public static LevelValue commit(final LegacyTargetOrder instance) {
        return instance.target;
    }

    public static Count setLocation(final LegacyTargetOrder instance, final Count location) {
        return instance.location = location;
    }

    public static LevelValue setTarget(final LegacyTargetOrder instance, final LevelValue target) {
        return instance.target = target;
    }

    @Override
    public void apply(final World game) {
        LegacyAction.applyRate(game, this.getLocationView(game), this.getTargetValue());
    }

    @Override
    public Message toView(final Unit viewer, final World game, final PathFinder<Element, ElementData, Unit> pathFinder, final List<HexCoordinate> path) {
        // The caller's path list is not used; only the resolved unit and the stored target reach
        // LegacyAction.create.
        return LegacyAction.create(viewer, game, pathFinder, this.getLocationView(game), this.getTargetValue());
    }

    @Override
    public void undo(final World game) {
    }

    @Override
    public int typeCode() {
        return 302;
    }
}
