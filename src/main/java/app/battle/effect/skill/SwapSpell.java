/*
 * Replaces a piece with one placed from element data at the same coordinates. create requires the
 * attacker to own the selected piece through its size and the destination occupant to allow
 * placement by the attacker. It stores the piece key, the destination value and an extra Count.
 * swap applies the extra Count as the turn policy, gives ownership of the destination occupant to
 * the old piece's owner, and removes the old piece. It then clears the tile feature if the tile is
 * still occupied and places the new piece facing DEG_180. writeBody does nothing.
 */
package app.battle.effect.skill;

import app.game.save.World;
import app.net.protocol.message.Message;
import app.civ.Element;
import app.civ.ElementData;
import game.map.hex.Direction;
import game.map.hex.HexCoordinate;
import app.diplomacy.Unit;
import app.pathfind.PathFinder;
import app.game.map.Tile;
import app.id.Count;
import app.loader2.AbstractSerializer;

public final class SwapSpell extends Message
{
    public static final AbstractSerializer<SwapSpell> SERIALIZER = new SwapSpellSerializer();

    /**
     * Key of the piece being replaced, resolved through getPieceFor.
     */
    public Count sourceTarget;
    /**
     * Value of the element data to place, resolved through getDataFor.
     */
    public Count destTarget;
    /**
     * Count passed unchanged to both setTurnPolicy and placePiece.
     */
    public Count extraTarget;

    public SwapSpell (SwapSpellSerializer serializer)
    {
        this();
    }

    public static Count getSourceTarget (SwapSpell message)
    {
        return message.sourceTarget;
    }

    public static Count getDestTarget (SwapSpell message)
    {
        return message.destTarget;
    }

    public static Count getExtraTarget (SwapSpell message)
    {
        return message.extraTarget;
    }

    @Override
    public void writePayload (World world)
    {
        // The source and destination are resolved before swap begins, while the source piece is
        // still in the world.
        swap(world, resolveSource(world), resolveDest(world), getExtraTarget());
    }

    public final Element resolveSource (World world)
    {
        return world.getPieceFor(sourceTarget);
    }

    public final ElementData resolveDest (World world)
    {
        return world.getDataFor(destTarget);
    }

    public SwapSpell ()
    {
        // No need to do anything.
    }

    public static Count setSourceTarget (SwapSpell message, Count sourceTarget)
    {
        message.sourceTarget = sourceTarget;
        return sourceTarget;
    }

    public static Count setDestTarget (SwapSpell message, Count destTarget)
    {
        message.destTarget = destTarget;
        return destTarget;
    }

    public static Count setExtraTarget (SwapSpell message, Count extraTarget)
    {
        message.extraTarget = extraTarget;
        return extraTarget;
    }

    public static SwapSpell create (Unit attacker, World scenario, PathFinder<Element, ElementData, Unit> pathFinder,
                                    Element selected, ElementData destination, Count extraTarget)
    {
        if (selected == null)
            return null;

        // getSize is called without a hasSize check, so the selected piece is expected to have a
        // size.
        if (!attacker.equals(selected.getSize().getOwner()))
            return null;

        // Only selected is null-checked; destination must be non-null.
        if (!destination.getOccupant().canPlace(attacker))
            return null;

        SwapSpell message = new SwapSpell();

        message.sourceTarget = selected.getKey();
        message.destTarget   = destination.getValue();
        message.extraTarget  = extraTarget;

        return message;
    }

    public final Count getExtraTarget ()
    {
        return extraTarget;
    }

    public static void swap (World scenario, Element a_target, ElementData a_dest, Count a_value)
    {
        scenario.setTurnPolicy(a_value);
        // The owner is read from the old piece before removePiece runs.
        a_dest.getOccupant().setOwnerUnit(a_target.getSize().getOwner());

        // The origin hex is captured before removal so the new piece lands on the same
        // coordinates.
        HexCoordinate originCoord = a_target.getPosition().getHex();

        scenario.removePiece(a_target);

        int           originX     = originCoord.getX();
        int           originY     = originCoord.getY();

        // The feature is cleared only when the tile still reports an occupant after the old piece
        // was removed.
        if (scenario.getBoard().getTile(originX, originY).hasOccupant())
            scenario.getBoard().getTile(originX, originY).setFeature((Tile.Feature)null);

        Element targetPiece = scenario.placePiece(a_value, a_dest, originX, originY);

        if (targetPiece.hasText())
            targetPiece.getText().setDirection(Direction.DEG_180);
    }

    @Override
    public int getType()
    {
        return 413;
    }

    @Override
    public void writeBody (World world)
    {
    }
}
