/*
 * Builds and applies a random health change for an active unit. create rolls against the balance's
 * change chance and scales a random base amount by the unit's passive and buff totals. It may
 * adjust the amount by ranking position, then clamps it so health does not drop below zero.
 * writeBody later resolves the unit from the stored position value and adds the amount.
 * ChangeAmountSerializer carries the source and amount between the two.
 */
package app.battle.effect.skill;

import app.diplomacy.Unit;
import app.game.map.GameBalance;
import app.game.ranking.RankingTable;
import app.game.save.World;
import app.id.Count;
import app.loader2.AbstractSerializer;
import app.diplomacy.Summary;
import app.net.protocol.message.Message;

/**
 * Changes a unit's health by a stored amount; a negative amount lowers it.
 */
public final class ChangeAmountAction extends Message {
    public final static AbstractSerializer<ChangeAmountAction> serializer = new ChangeAmountSerializer();

    private Count source;
    private int amount;

    public ChangeAmountAction() {
    }

    public Unit resolveSource(World world) {
        return world.getActorFor(source);
    }

    public int getAmount() {
        return amount;
    }

    @Override
    public void writePayload(World world) {
    }

    @Override
    public void writeBody(World world) {
        final Unit unit = resolveSource(world);
        // Adds whatever amount is stored; the clamp to non-negative health is applied only in
        // create, not here.
        final int corrected = unit.getHealthValue() + amount;
        unit.setHealth(corrected);
    }

    @Override
    public int getType() {
        return 910;
    }

    static Count getSource(ChangeAmountAction mut) {
        return mut.source;
    }

    static Count setSource(ChangeAmountAction mut, Count source) {
        mut.source = source;
        return source;
    }

    static int getAmount(ChangeAmountAction mut) {
        return mut.amount;
    }

    static int setAmount(ChangeAmountAction mut, int amount) {
        mut.amount = amount;
        return amount;
    }

    public static ChangeAmountAction create(World world, Unit unit) {
        final GameBalance currentBalance = world.getBoard().getDecor();
        // nextInt(10000) yields 0 to 9999, so a change chance of 2500 passes for 2500 of the 10000
        // values, which is 25%.
        final int randomValue = world.getRandom().nextInt(10000);
        if (randomValue >= currentBalance.getChangeChance()) {
            return null;
        }
        final Unit tree = unit.isActive() ? unit : null;
        int diff = 0;
        if (tree != null) {
            final Summary sum = Summary.create(world, tree);
            // The base is uniform in [min, max] inclusive, then scaled by (passive + buff) percent
            // with integer division; for example, min 10, max 20 and roll 5 give 15, and a sum of
            // 40 gives 15 * 40 / 100 = 6.
            diff = (currentBalance.getMinChange() + world.getRandom().nextInt(currentBalance.getMaxChange() - currentBalance.getMinChange() + 1)) * (sum.getPassive() + sum.getBuff()) / 100;
            if (world.getRuleFlags().isBonusEnabled()) {
                final RankingTable table = RankingTable.create(world.getScenario());
                final int advance = table.positionPercent(tree);
                // A gain grows by advance percent and a loss shrinks by the same percent: diff 20
                // with advance 50 becomes 30, and diff -20 becomes -10.
                if (diff >= 0) {
                    diff += advance * diff / 100;
                } else {
                    diff = diff * (100 - advance) / 100;
                }
            }
            final int changed = tree.getHealthValue() + diff;
            // Clamps so the resulting health is exactly zero rather than negative: with health 5
            // and diff -8, diff becomes -5.
            if (changed < 0) {
                diff = -tree.getHealthValue();
            }
            // A zero change, including one rounded down to zero, produces no message.
            if (diff == 0) {
                return null;
            }
        }
        // tree is null only for an inactive unit, which never gets an action.
        if (tree == null) {
            return null;
        }
        final ChangeAmountAction mut = new ChangeAmountAction();
        mut.source = tree.getPositionValue();
        mut.amount = diff;
        return mut;
    }
}
