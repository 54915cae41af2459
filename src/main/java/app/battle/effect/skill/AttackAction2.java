/*
 * Builds and applies a message that puts two units at war with each other. tryCreate runs a chain
 * of checks on the acting unit, the target, the world's rule flags and the current turn, and
 * returns null at the first failure; otherwise it records both unit ids and two unit counts. When
 * the message is processed, writePayload resolves the ids back to units through World and hands
 * them to applyAttack. applyAttack charges each side its count and updates both sides' stance,
 * change counter and contact list. The static setters and ...Of readers give the serializer direct
 * access to the fields.
 */
package app.battle.effect.skill;

import app.game.save.World;
import app.net.protocol.message.Message;
import app.civ.Element;
import app.diplomacy.Stance;
import app.diplomacy.Unit;
import app.pathfind.PathFinder;
import app.loader2.AbstractSerializer;
import app.id.Count;

public final class AttackAction2 extends Message {

    public static final AbstractSerializer<AttackAction2> SERIALIZER = new RangeSerializer();

    /**
     * Returns null instead of throwing for every rejected request, so callers must check the
     * result. Only the owner may act as source, the two units must differ and both be active, and
     * the target must be in the source's stance set.
     */
    public static AttackAction2 tryCreate(Unit localPartOwner, World world,
                                          PathFinder<Element, app.civ.ElementData, Unit> pathFinder, Unit sourceTile,
                                          Unit targetTile, int sourceUnits, int targetUnits) {
        // This owner check runs before the null checks below, so localPartOwner itself must be
        // non-null.
        if (!localPartOwner.equals(sourceTile)) {
            return null;
        }

        if (sourceTile == null || !sourceTile.isActive() || targetTile == null || !targetTile.isActive()) {
            return null;
        }

        if (sourceTile.equals(targetTile)) {
            return null;
        }

        if (!world.getRuleFlags().isDiplomacy()) {
            return null;
        }

        if (sourceTile.getVisual().canSupport(world, targetTile)) {
            return null;
        }

        if (!sourceTile.getStance().contains(targetTile)) {
            return null;
        }

        // Rejects a pair that is already at war, and a stance whose isVisible (war may be declared) says no.
        if (sourceTile.getVisual().getStance(targetTile) == Stance.AT_WAR
                || !sourceTile.getVisual().getStance(targetTile).isVisible()) {
            return null;
        }

        // A response between the pair that was already accepted on the current turn blocks the
        // attack for that turn; the turn number comes from the world clock.
        if (sourceTile.getSight().hasAcceptedResponse(targetTile, world.getClock().getTurn())) {
            return null;
        }

        AttackAction2 action = new AttackAction2();
        action.sourceTile = sourceTile.getId();
        action.targetTile = targetTile.getId();
        action.sourceUnits = sourceUnits;
        action.targetUnits = targetUnits;
        return action;
    }

    /**
     * Matches the unit's id against the stored source id first, then the target id, and returns 0
     * for a null unit or one that is on neither side. Because tryCreate rejects equal units, at
     * most one branch can match for a message it built.
     */
    public int getUnitsFor(World world, Unit unit) {
        if (unit == null) {
            return 0;
        }

        if (sourceTile.equals(unit.getId())) {
            return sourceUnits;
        } else if (targetTile.equals(unit.getId())) {
            return targetUnits;
        }

        return 0;
    }

    public int getSourceUnits() {
        return sourceUnits;
    }

    @Override
    public int getType() {
        // Fixed type code for this message; the other messages here use 501 and 102.
        return 507;
    }

    public int getTargetUnits() {
        return targetUnits;
    }

    /**
     * writeBody does nothing for this message, so its whole effect runs in writePayload.
     */
    @Override
    public void writeBody(World world) {

    }

    public Unit resolveSourceTile(World world) {
        return world.getUnit(sourceTile);
    }

    @Override
    public void writePayload(World world) {
        // Ids are resolved against the world at processing time, and applyAttack dereferences both
        // resolved units without a null check.
        applyAttack(world, resolveSourceTile(world), resolveTargetTile(world), getSourceUnits(), getTargetUnits());
    }

    public Unit resolveTargetTile(World world) {
        return world.getUnit(targetTile);
    }

    public Count sourceTile;

    public Count targetTile;

    public int sourceUnits;

    public int targetUnits;

    // Constructors

    // Used by the serializer, which passes null.
    public AttackAction2(RangeSerializer serializer) {
        this();
    }

    public AttackAction2() {
    }

    /**
     * Each setter stores the value and returns it. Together with the ...Of readers, these give the
     * serializer field access that bypasses tryCreate, so deserialized messages never go through
     * its checks.
     */
    public static Count setSourceTile(AttackAction2 action, Count tile) {
        return action.sourceTile = tile;
    }

    public static Count setTargetTile(AttackAction2 action, Count tile) {
        return action.targetTile = tile;
    }

    public static int setSourceUnits(AttackAction2 action, int units) {
        return action.sourceUnits = units;
    }

    public static int setTargetUnits(AttackAction2 action, int units) {
        return action.targetUnits = units;
    }

    public static Count sourceTileOf(AttackAction2 action) {
        return action.sourceTile;
    }

    public static Count targetTileOf(AttackAction2 action) {
        return action.targetTile;
    }

    public static int sourceUnitsOf(AttackAction2 action) {
        return action.sourceUnits;
    }

    public static int targetUnitsOf(AttackAction2 action) {
        return action.targetUnits;
    }

    /**
     * Unit counts are assigned before the stance changes. Each side sets war toward the other with
     * a different flag (false for the source, true for the target) and marks that entry changed by
     * 1. Contact is recorded only in the target's known actors, toward the source.
     */
    public static void applyAttack(World world, Unit sourceTile, Unit targetTile, int sourceUnits, int targetUnits) {
        sourceTile.adjustCost(world, sourceUnits);
        targetTile.adjustCost(world, targetUnits);
        sourceTile.getVisual().setStance(targetTile, Stance.AT_WAR, false);
        sourceTile.getVisual().setCounter(targetTile, 1);
        targetTile.getVisual().setStance(sourceTile, Stance.AT_WAR, true);
        targetTile.getVisual().setCounter(sourceTile, 1);
        targetTile.getStance().addActor(sourceTile);
    }
}
