/*
 * Records the cancelling of a relation between two units as a journal command. create looks up the
 * stance between the units, prices the cancellation for each side from the game balance, and
 * stores both units' position ids and the two amounts. apply resolves the units again from the
 * World and passes them with the amounts to SwapAction.swap, and toView passes the same values to
 * SwapAction.create. RelationTreatyCodec writes the two ids and two ints, so a decoded command
 * replays with the amounts fixed at creation, not recomputed from the balance.
 */
package app.dispatch.node;

import app.battle.effect.skill.SwapAction;
import app.civ.Element;
import app.civ.ElementData;
import app.diplomacy.Stance;
import app.diplomacy.Unit;
import app.game.map.GameBalance;
import app.game.save.World;
import app.glyph.error.RuntimeWrapperException;
import app.id.Count;
import app.journal.wire.Command;
import app.loader2.AbstractSerializer;
import app.net.protocol.message.Message;
import app.pathfind.PathFinder;
import game.map.hex.HexCoordinate;

import java.util.List;

@Deprecated
public final class RelationTreaty extends Command {

    public static final AbstractSerializer<RelationTreaty> CODEC = new RelationTreatyCodec();

    /**
     * Position ids of the two units, resolved with World.getUnit each time a unit is needed, so
     * the objects can differ between create and replay.
     */
    public Count leftSite;
    public Count rightSite;

    /**
     * Cancellation amounts taken from GameBalance when create runs; both are serialized.
     */
    public int leftValue;
    public int rightValue;

    // Used by the codec when decoding.
    public RelationTreaty(long id, RelationTreatyCodec codec) {
        // The codec argument is ignored; this overload only delegates to the id constructor.
        this(id);
    }

    public RelationTreaty(long id) {
        super(id);
    }

    /**
     * Static accessors take the instance explicitly for the codec; each setter returns the value
     * it stored.
     */
    public static Count getLeftSite(RelationTreaty treaty) {
        return treaty.leftSite;
    }

    public static Count getRightSite(RelationTreaty treaty) {
        return treaty.rightSite;
    }

    public static int getLeftValue(RelationTreaty treaty) {
        return treaty.leftValue;
    }

    public static int getRightValue(RelationTreaty treaty) {
        return treaty.rightValue;
    }

    public static Count setLeftSite(RelationTreaty treaty, Count leftSite) {
        treaty.leftSite = leftSite;
        return leftSite;
    }

    public static Count setRightSite(RelationTreaty treaty, Count rightSite) {
        treaty.rightSite = rightSite;
        return rightSite;
    }

    public static int setLeftValue(RelationTreaty treaty, int leftValue) {
        treaty.leftValue = leftValue;
        return leftValue;
    }

    public static int setRightValue(RelationTreaty treaty, int rightValue) {
        treaty.rightValue = rightValue;
        return rightValue;
    }

    public int getLeftValue() {
        return leftValue;
    }

    public int getRightValue() {
        return rightValue;
    }

    public Unit leftUnitOf(World context) {
        return context.getUnit(leftSite);
    }

    public Unit rightUnitOf(World context) {
        return context.getUnit(rightSite);
    }

    @Override
    public Message toView(Unit author, World context, PathFinder<Element, ElementData, Unit> pathFinder, List<HexCoordinate> visibleHexTable) {
        // Units are resolved fresh from the World on each call; the amounts are passed in the
        // stored order, left then right.
        return SwapAction.create(author, context, pathFinder, leftUnitOf(context), rightUnitOf(context), getLeftValue(), getRightValue());
    }

    @Override
    public void undo(World context) {

    }

    @Override
    public void apply(World context) {
        // Replays using only stored data: the two ids are turned into units here, and the amounts
        // are the ones fixed at create time.
        SwapAction.swap(context, leftUnitOf(context), rightUnitOf(context), getLeftValue(), getRightValue());
    }

    @Override
    public int typeCode() {
        return 0x1FC;
    }

    /**
     * Maps each of the four cancellable stances to a balance value, and every other stance throws.
     * For example, two units in ALLIANCE give getCancelAllianceOther here and getCancelAlliance
     * from relationRightValue.
     */
    public static int relationLeftValue(World context, Unit left, Unit right) {
        GameBalance balance = context.getBoard().getBalance();
        // Only the left unit's view of the right is consulted; the right unit's view of the left
        // is never read.
        final Stance stance = left.getVisual().stanceTowards(right);
        switch(stance) {
            case ALLIANCE:
                return balance.getCancelAllianceOther();
            case PROTECTOR:
                return balance.getCancelRelationByProtector();
            case PROTECTORATE:
                return balance.getCancelRelationByProtectorate();
            case AT_PEACE:
                return balance.getCancelPeaceTreatyOther();
            default:
                // A null stance never reaches this line, because switching on a null enum throws
                // NullPointerException first.
                throw new RuntimeWrapperException("We cannot cancel the following relation: " + stance);
        }
    }

    /**
     * Same stance lookup as relationLeftValue, but it picks the counterpart balance values;
     * PROTECTOR maps to getCancelRelationWithProtectorate and PROTECTORATE to
     * getCancelRelationWithProtector.
     */
    public static int relationRightValue(World context, Unit left, Unit right) {
        GameBalance balance = context.getBoard().getBalance();
        final Stance stance = left.getVisual().stanceTowards(right);

        switch(stance) {
            case ALLIANCE:
                return balance.getCancelAlliance();
            case PROTECTOR:
                return balance.getCancelRelationWithProtectorate();
            case PROTECTORATE:
                return balance.getCancelRelationWithProtector();
            case AT_PEACE:
                return balance.getCancelPeaceTreaty();
            default:
                throw new RuntimeWrapperException("We cannot cancel the following relation: " + stance);

        }
    }

    public static RelationTreaty create(World context, Unit left, Unit right) {
        // Each call takes one id from the world clock. The stance is then looked up twice, once
        // for each value method, and both lookups must find a cancellable stance or create throws.
        RelationTreaty treaty = new RelationTreaty(context.getClock().nextId());
        treaty.leftSite = left.getPositionValue();
        treaty.rightSite = right.getPositionValue();
        treaty.leftValue = relationRightValue(context, left, right);
        treaty.rightValue = relationLeftValue(context, left, right);
        return treaty;
    }

}
