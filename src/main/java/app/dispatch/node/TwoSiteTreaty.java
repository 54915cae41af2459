/*
 * Stores two site ids as a journal command whose view is built by Retreat.create. toView passes
 * the unit found under rightSite and the value of nullSite. TwoSiteTreatyCodec writes and reads
 * both ids.
 */
package app.dispatch.node;

import app.battle.effect.skill.Retreat;
import app.civ.Element;
import app.civ.ElementData;
import app.diplomacy.Unit;
import app.game.save.World;
import app.id.Count;
import app.journal.wire.Command;
import app.loader2.AbstractSerializer;
import app.model.card.Pending;
import app.net.protocol.message.Message;
import app.pathfind.PathFinder;
import game.map.hex.HexCoordinate;

import java.util.List;

@Deprecated
public final class TwoSiteTreaty extends Command {

    public static final AbstractSerializer<TwoSiteTreaty> CODEC = new TwoSiteTreatyCodec();

    /**
     * Site ids as decoded or set; rightSite is resolved with World.getUnit.
     */
    public Count leftSite;
    public Count rightSite;

    // Used by the codec when decoding.
    public TwoSiteTreaty(long id, TwoSiteTreatyCodec codec) {
        // The codec argument is ignored; this overload only delegates to the id constructor.
        this(id);
    }

    public TwoSiteTreaty(long id) {
        super(id);
    }

    /**
     * Static accessors take the instance explicitly for the codec; each setter returns the value
     * it stored.
     */
    public static Count getLeftSite(TwoSiteTreaty treaty) {
        return treaty.leftSite;
    }

    public static Count getRightSite(TwoSiteTreaty treaty) {
        return treaty.rightSite;
    }

    public static Count setLeftSite(TwoSiteTreaty treaty, Count leftSite) {
        treaty.leftSite = leftSite;
        return leftSite;
    }

    public static Count setRightSite(TwoSiteTreaty treaty, Count rightSite) {
        treaty.rightSite = rightSite;
        return rightSite;
    }

    public Unit rightUnitOf(World context) {
        return context.getUnit(rightSite);
    }

    /**
     * Returns null for any World, so Retreat.create always receives null as its Pending argument.
     */
    public Pending nullSite(World context) {
        return null;
    }

    @Override
    public Message toView(Unit author, World context, PathFinder<Element, ElementData, Unit> pathFinder, List<HexCoordinate> visibleHexTable) {
        return Retreat.create(author, context, pathFinder, nullSite(context), rightUnitOf(context));
    }

    @Override
    public void undo(World context) {

    }

    @Override
    public void apply(World context) {

    }

    @Override
    public int typeCode() {
        // Constant tag for this command class; none of the other command classes alongside it
        // return the same value.
        return 0x200;
    }
}
