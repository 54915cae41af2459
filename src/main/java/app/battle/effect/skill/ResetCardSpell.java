/*
 * Restores a piece's style for the unit that owns it. create checks ownership by the
 * size-then-tile rule and requires a style that permits retreat and a restore the attacker can
 * afford, then records the piece key. writePayload resolves the key, and apply charges the owner
 * through applyRestore. apply then lowers and fortifies moves when there is a restore value,
 * clears orders, resets the link default to 1 and raises strength. writeBody does nothing.
 */
package app.battle.effect.skill;

import app.game.save.World;
import app.net.protocol.message.Message;
import app.civ.Element;
import app.civ.ElementData;
import app.diplomacy.Unit;
import app.pathfind.PathFinder;
import app.id.Count;
import app.loader2.AbstractSerializer;

public final class ResetCardSpell extends Message
{
    public static final AbstractSerializer<ResetCardSpell> SERIALIZER = new ResetCardSpellSerializer();

    /**
     * Key of the piece, from getKey in create, resolved through getPieceFor.
     */
    public Count target;

    public ResetCardSpell (ResetCardSpellSerializer serializer)
    {
        this();
    }

    public static Count getTarget (ResetCardSpell message)
    {
        return message.target;
    }

    @Override
    public void writePayload (World world)
    {
        apply(world, resolveTarget(world));
    }

    public final Element resolveTarget (World world)
    {
        return world.getPieceFor(target);
    }

    public ResetCardSpell ()
    {
        // No need to do anything.
    }

    public static Count setTarget (ResetCardSpell message, Count target)
    {
        message.target = target;
        return target;
    }

    public static ResetCardSpell create (Unit attacker, World scenario, PathFinder<Element, ElementData, Unit> pathFinder,
                                         Element selected)
    {
        if (selected == null)
            return null;

        // By the equals contract a null owner never matches, so unowned pieces are rejected here
        // without a separate null check.
        if (selected.hasSize() && !attacker.equals(selected.getSize().getOwner()))
            return null;

        if (!selected.hasSize() && !attacker.equals(selected.getPosition().getTile().getOwner()))
            return null;

        // The style must exist before canRetreatFrom or canAffordRestore is called, which is why
        // hasStyle is tested first.
        if (!selected.hasStyle() || !selected.getStyle().canRetreatFrom(scenario))
            return null;

        if (!selected.getStyle().canAffordRestore(attacker))
            return null;

        ResetCardSpell message = new ResetCardSpell();

        message.target = selected.getKey();

        return message;
    }

    public static void apply (World world, Element a_target)
    {
        // The owner passed to applyRestore is chosen by the same rule that create compared against
        // the attacker.
        a_target.getStyle().applyRestore(a_target.hasSize() ? a_target.getSize().getOwner()
                                                            : a_target.getPosition().getTile().getOwner());

        if (a_target.hasText() && (a_target.getStyle().getRestoreValue() > 0))
        {
            // The moves drop by the restore cost and are floored at 0. 3 moves with cost 5
            // become 0.
            int value    = a_target.getText().getMoves() - a_target.getStyle().getRestoreValue();
            int newValue = (value >= 0) ? value : 0;

            a_target.getText().setMoves(newValue);
            a_target.getText().setFortified(true);
        }

        // Order and target are cleared whenever the piece has text, even when the restore value is
        // 0 and moves are left alone.
        if (a_target.hasText())
        {
            a_target.getText().setOrder(null);
            a_target.getText().setTarget(null);
        }

        if (a_target.hasLink())
            a_target.getLink().setDefault(0x0001);

        // Strength is read after applyRestore, so any change that call makes is included; strength
        // 4 with restore amount 3 becomes 7.
        int currentCount = a_target.getStyle().getStrength();

        // Strength rises by the restore amount, which never passes the maximum.
        a_target.getStyle().setStrength(a_target.getStyle().getRestoreAmount() + currentCount);
    }

    @Override
    public int getType()
    {
        return 407;
    }

    @Override
    public void writeBody (World world)
    {
    }
}
