/*
 * Legacy command carrying three ids, two ints and a flag, used only to build a Travel view message
 * for a unit; apply and undo leave the world unchanged. When a view is built, the second id is
 * resolved to an actor and the third to a card through the world. The first id and the scalar
 * fields go to Travel.create as stored. TripleMessageSerializer moves all six fields through the
 * static accessors in a fixed order.
 */
package app.dispatch.node;

import app.battle.effect.skill.Travel;
import app.civ.Element;
import app.civ.ElementData;
import app.diplomacy.Unit;
import app.game.save.World;
import app.id.Count;
import app.journal.wire.Command;
import app.loader2.AbstractSerializer;
import app.model.card.Card;
import app.net.protocol.message.Message;
import app.pathfind.PathFinder;
import game.map.hex.HexCoordinate;

import java.util.List;

@Deprecated
public final class DeprecatedTripleMessage extends Command {
    /**
     * The serializer is TripleMessageSerializer, whose field order is first, second, third, count,
     * size, active.
     */
    public static final AbstractSerializer<DeprecatedTripleMessage> SERIALIZER = new TripleMessageSerializer();

    public Count first;

    public Count second;

    public Count third;

    public int count;

    public int size;

    public boolean active;

    public static Count getFirst(DeprecatedTripleMessage instance) {
        return instance.first;
    }

    public static Count getSecond(DeprecatedTripleMessage instance) {
        return instance.second;
    }

    public static Count getThird(DeprecatedTripleMessage instance) {
        return instance.third;
    }

    public static int getCount(DeprecatedTripleMessage instance) {
        return instance.count;
    }

    public static int getSize(DeprecatedTripleMessage instance) {
        return instance.size;
    }

    public static boolean isActive(DeprecatedTripleMessage instance) {
        return instance.active;
    }

    public Card resolveCard(World session) {
        // Looks the third id up as a card in the given world, afresh on each call.
        return session.getCard(third);
    }

    /**
     * These instance getters let toView read fields directly, while the static variants of the
     * same names serve the serializer.
     */
    public Count getFirst() {
        return first;
    }

    public int getCount() {
        return count;
    }

    public int getSize() {
        return size;
    }

    public Unit resolveUnit(World session) {
        return session.getActorFor(second);
    }

    public DeprecatedTripleMessage(long id) {
        super(id);
    }

    public static Count setFirst(DeprecatedTripleMessage instance, Count value) {
        instance.first = value;
        return value;
    }

    public static Count setSecond(DeprecatedTripleMessage instance, Count value) {
        instance.second = value;
        return value;
    }

    public static Count setThird(DeprecatedTripleMessage instance, Count value) {
        instance.third = value;
        return value;
    }

    public static int setCount(DeprecatedTripleMessage instance, int value) {
        instance.count = value;
        return value;
    }

    public static int setSize(DeprecatedTripleMessage instance, int value) {
        instance.size = value;
        return value;
    }

    public boolean isActive() {
        return active;
    }

    public static boolean setActive(DeprecatedTripleMessage instance, boolean value) {
        instance.active = value;
        return value;
    }

    @Override
    public void undo(World session) {
    }

    @Override
    public int typeCode() {
        // Type code 509, distinct from the other commands in this package.
        return 509;
    }

    @Override
    public void apply(World session) {
    }


    @Override
    public Message toView(Unit unit, World world, PathFinder<Element, ElementData, Unit> pathFinder, List<HexCoordinate> path) {
        // Arguments go in the order viewer, world, path finder, first id, resolved actor, resolved
        // card, count, size, active. The actor and the card both come from the world parameter of
        // this call.
        return Travel.create(unit, world, pathFinder, getFirst(), resolveUnit(world), resolveCard(world), getCount(), getSize(), isActive());
    }

}
