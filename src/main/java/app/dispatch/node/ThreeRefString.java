/*
 * Records a command built from an element, an element data entry, an allocated location and a
 * string. These are passed to MoveSkill.apply when applied and to MoveSkill.create for a viewer's
 * message. first and second are resolved through the world on each call, by element id and by
 * element data value, while third is used as stored. The location is allocated once, in of, so
 * applying or viewing the command again reuses it instead of allocating another. Undo changes
 * nothing.
 */
package app.dispatch.node;

import app.battle.effect.skill.MoveSkill;
import app.civ.Element;
import app.civ.ElementData;
import app.diplomacy.Unit;
import app.game.save.World;
import app.id.Count;
import app.journal.wire.Command;
import app.loader2.AbstractSerializer;
import app.net.protocol.message.Message;
import app.pathfind.PathFinder;
import game.map.hex.HexCoordinate;

import java.util.List;

public final class ThreeRefString
    extends Command {
    @Override
    public void undo(final World world) { /* No effect reenacting. */ }

    @Override
    public void apply(final World world) {
        MoveSkill.apply(
            world,
            resolveFirst(world),
            resolveSecond(world),
            getThird(),
            getText());
    }

    /**
     * @return the resolved field
     */
    public Element resolveFirst(final World world) {
        return world.getElementFor(this.first);
    }

    /**
     * @return the resolved field
     */
    public ElementData resolveSecond(final World world) {
        return world.getElementDataFor(this.second);
    }

    /**
     * Returned without a lookup; unlike first and second, third is not resolved through the world.
     */
    public Count getThird() {
        return this.third;
    }

    public String getText() {
        return this.text;
    }

    @Override
    public Message toView(final Unit viewpoint,
                          final World world,
                          final PathFinder<Element, ElementData, Unit> finder,
                          final List<HexCoordinate> tips) {
        return MoveSkill.create(
            viewpoint,
            world,
            finder,
            resolveFirst(world),
            resolveSecond(world),
            getThird(),
            getText());
    }

    @Override
    public int typeCode() {
        return 402;
    }

    public Count first;

    public Count second;

    public Count third;

    public String text;

    public static final AbstractSerializer<ThreeRefString> SERIALIZER =
        new ThreeRefStringAdapter();

    public ThreeRefString(final long version) {
        super(version);
    }

    public static ThreeRefString of(final World world,
                                    final Element first,
                                    final ElementData second,
                                    final String text) {
        ThreeRefString instance = new ThreeRefString(world.getClock().now());

        instance.first = first.getId();
        instance.second = second.getValue();
        // The owner for allocation comes from the element's size when hasSize is true, and
        // otherwise from the owner its tile chooses for the world. Either way, the result is fixed
        // in third.
        instance.third = world.allocateActorLocation(
            first.hasSize() ? first.getSize().getOwner()
                     : first.getPosition().getTile().chooseOwner(world));
        instance.text = text;

        return instance;
    }

}
