/*
 * Records an action between two units as their position keys plus a bonus and a penalty that are
 * fixed when the command is created. of() takes the positions and computes both numbers from the
 * board's balance values. apply() and toView() look the stored keys up as units in the world and
 * pass them, with the stored numbers, to AttackAction2. MoveOrderCodec, exposed as CODEC,
 * serializes the command through the static getters and setters.
 */
package app.dispatch.node;

import app.game.save.World;
import app.civ.Element;
import app.civ.ElementData;
import game.map.hex.HexCoordinate;
import app.diplomacy.Stance;
import app.diplomacy.Unit;
import app.net.protocol.message.Message;
import app.battle.effect.skill.AttackAction2;
import app.journal.wire.Command;
import app.game.map.GameBalance;
import app.pathfind.PathFinder;
import app.loader2.AbstractSerializer;
import app.math.MathUtils;
import app.id.Count;

import java.util.List;

public final class MoveOrder extends Command {

    public static final AbstractSerializer<MoveOrder> CODEC = new MoveOrderCodec();

    public Count fromTile;

    public Count toTile;

    public int bonus;

    public int penalty;

    // Used by the codec to create an empty instance before its fields are read.
    public MoveOrder(long id, MoveOrderCodec codec) {
        this(id);
    }

    public MoveOrder(long id) {
        super(id);
    }

    public static Count getFromTile(MoveOrder order) {
        return order.fromTile;
    }

    public static Count getToTile(MoveOrder order) {
        return order.toTile;
    }

    public static int getBonus(MoveOrder order) {
        return order.bonus;
    }

    public static int getPenalty(MoveOrder order) {
        return order.penalty;
    }

    public static Count setFromTile(MoveOrder order, Count fromTile) {
        order.fromTile = fromTile;
        return fromTile;
    }

    public static Count setToTile(MoveOrder order, Count toTile) {
        order.toTile = toTile;
        return toTile;
    }

    public static int setBonus(MoveOrder order, int bonus) {
        order.bonus = bonus;
        return bonus;
    }

    public static int setPenalty(MoveOrder order, int penalty) {
        order.penalty = penalty;
        return penalty;
    }

    /**
     * Creates a command between two units, storing their positions and the
     * bonus and penalty computed from the world's balance values.
     */
    public static MoveOrder of(World world, Unit from, Unit to) {
        MoveOrder command = new MoveOrder(world.getClock().nextId());
        command.fromTile = from.getPositionValue();
        command.toTile = to.getPositionValue();
        // Bonus and penalty are computed once, here, and apply reads the stored fields, so later
        // balance changes do not alter an existing command.
        command.bonus = computeBonus(world, from, to);
        command.penalty = computePenalty(world, from, to);
        return command;
    }

    @Override
    public int typeCode() {
        return 507;
    }

    @Override
    public void apply(World world) {
        // Both units are looked up from the stored keys through world.getActorFor each time apply
        // runs, not when the command was created.
        AttackAction2.applyAttack(world, resolveFromTile(world), resolveToTile(world), getBonusValue(), getPenaltyValue());
    }

    public Unit resolveFromTile(World world) {
        return world.getActorFor(fromTile);
    }

    public Unit resolveToTile(World world) {
        return world.getActorFor(toTile);
    }

    @Override
    public void undo(World world) {
    }

    public static int computeBonus(World world, Unit from, Unit to) {
        GameBalance balance = world.getBoard().getBalance();
        int warBonus = to.getVisual().relationTo(Stance.AT_WAR);

        // blocked is 1 when from has no attack path to the target and 0 otherwise, so the blocked
        // bonus is added at most once.
        int blocked = 0;
        if (!from.hasAttackPathTo(world, to)) {
            blocked = 1;
        }
        // Example: base 5, relation 1, war bonus 3 and blocked bonus -2 with no path give 5 + 3 -
        // 2 = 6. MathUtils.max with -99 sets the lower limit, so a sum of -150 yields -99.
        return MathUtils.max(-99, balance.getBaseValue() + warBonus * balance.getWarBonus() + blocked * balance.getBlockedBonus());
    }

    public static int computePenalty(World world, Unit from, Unit to) {
        GameBalance balance = world.getBoard().getBalance();
        // The penalty reads only the balance, not from or to, so commands created under the same
        // balance get the same penalty.
        return balance.getPenaltyValue();
    }

    public int getBonusValue() {
        return bonus;
    }

    public int getPenaltyValue() {
        return penalty;
    }

    @Override
    public Message toView(Unit unit, World world, PathFinder<Element, ElementData, Unit> pathFinder, List<HexCoordinate> path) {
        return AttackAction2.tryCreate(unit, world, pathFinder, resolveFromTile(world), resolveToTile(world), getBonusValue(), getPenaltyValue());
    }
}
