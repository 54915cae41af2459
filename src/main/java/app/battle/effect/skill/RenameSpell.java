/*
 * Lets a unit set a label of at most 24 characters on a linked piece it owns. create rejects a
 * piece with no link, a link that has its own size, or an owner that is not the attacker.
 * Ownership comes from the piece's size when it has one and from its tile otherwise. create
 * records the piece key and the label. writePayload resolves the key with getPieceFor, and apply
 * writes the owner, a recomputed total and the label onto the piece's link. writeBody does
 * nothing.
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

public final class RenameSpell extends Message
{
    public static final AbstractSerializer<RenameSpell> SERIALIZER = new StringPayloadSerializer();

    /**
     * Key of the piece, from getKey in create, resolved through getPieceFor.
     */
    public Count  target;
    /**
     * Label checked in create to be non-null and at most 24 characters long.
     */
    public String label;

    public RenameSpell (StringPayloadSerializer serializer)
    {
        this();
    }

    public static Count getTarget (RenameSpell message)
    {
        return message.target;
    }

    public static String getLabel (RenameSpell message)
    {
        return message.label;
    }

    @Override
    public void writePayload (World world)
    {
        apply(world, resolveTarget(world), getLabel());
    }

    public final Element resolveTarget (World world)
    {
        return world.getPieceFor(target);
    }

    public RenameSpell ()
    {
        // No need to do anything.
    }

    public static Count setTarget (RenameSpell message, Count target)
    {
        message.target = target;
        return target;
    }

    public final String getLabel ()
    {
        return label;
    }

    public static String setLabel (RenameSpell message, String label)
    {
        message.label = label;
        return label;
    }

    public static RenameSpell create (Unit attacker, World scenario, PathFinder<Element, ElementData, Unit> pathFinder, Element selected,
                                      String label)
    {
        if (selected == null)
            return null;

        if (!selected.hasLink())
            return null;

        // hasLink is already known to be true at this point, so this line rejects only pieces
        // whose link itself has a size.
        if (selected.hasLink() && selected.getLink().hasSize())
            return null;

        // A piece with no owner is rejected both for the size-based and for the tile-based
        // ownership rule.
        if (selected.hasSize() && selected.getSize().getOwner() == null)
            return null;

        if (selected.hasSize() && !attacker.equals(selected.getSize().getOwner()))
            return null;

        if (!selected.hasSize() && selected.getPosition().getTile().getOwner() == null)
            return null;

        if (!selected.hasSize() && !attacker.equals(selected.getPosition().getTile().getOwner()))
            return null;

        // Length 24 passes and 25 fails; an empty label is accepted.
        if ((label == null) || (label.length() > 24))
            return null;

        RenameSpell message = new RenameSpell();

        message.target = selected.getKey();
        message.label  = label;

        return message;
    }

    public static void apply (World world, Element a_target, String label)
    {
        // The owner is looked up here and set on the link.
        Unit owner;
        // The owner is chosen by the same size-then-tile rule create used, read again at apply
        // time.
        if (a_target.hasSize())
            owner = a_target.getSize().getOwner();
        else
            owner = a_target.getPosition().getTile().getOwner();

        a_target.getLink().setOwner(owner);

        a_target.getLink().setPositionValue(a_target.getLink().getPositionValue());
        // The total is recomputed as base plus extra: base 8 and extra 3 give 11.
        a_target.getLink().setTotal(a_target.getLink().getBaseValue() + a_target.getLink().getExtraValue());
        a_target.getLink().setLabel(label);
    }

    @Override
    public void writeBody (World world)
    {
    }

    @Override
    public int getType()
    {
        return 422;
    }
}
