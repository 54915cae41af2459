/*
 * Holds three site ids, two ints and a flag as a journal command that builds a view message.
 * toView resolves a card and a unit from the World through the instance helpers, then hands them,
 * an id from getCenterSite and the stored ints and flag to Assault.create. The static getters and
 * setters give a serializer field access, while the instance getters feed toView. Fields are
 * public and start as null, zero and false until a caller or decoder fills them.
 */
package app.dispatch.node;

import app.battle.effect.skill.Assault;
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
public final class ExtendedTreaty extends Command {
    /**
     * Serializer shared by every instance, created once when the class is loaded.
     */
    public static final AbstractSerializer<ExtendedTreaty> CODEC = new TripleMessageAltSerializer();

    /**
     * Ids stored as given; toView resolves centerSite to a card and rightSite to a unit, so those
     * two should name entries the World can look up when the view is built.
     */
    public Count leftSite;
    public Count rightSite;
    public Count centerSite;

    /**
     * Passed unchanged to Assault.create as its two int arguments, with the flag as the last
     * argument.
     */
    public int leftValue;
    public int rightValue;
    public boolean active;

    // Used by the codec when decoding.
    public ExtendedTreaty(long id, TripleMessageAltSerializer serializer) {
        // The serializer argument is ignored; this overload only delegates to the id constructor.
        this(id);
    }

    public ExtendedTreaty(long id) {
        super(id);
    }

    /**
     * Static accessors take the instance explicitly so a serializer can read and write each field
     * through plain calls; each setter returns the value it stored.
     */
    public static Count getLeftSite(ExtendedTreaty treaty) {
        return treaty.leftSite;
    }

    public static Count getRightSite(ExtendedTreaty treaty) {
        return treaty.rightSite;
    }

    public static Count getCenterSite(ExtendedTreaty treaty) {
        return treaty.centerSite;
    }

    public static int getLeftValue(ExtendedTreaty treaty) {
        return treaty.leftValue;
    }

    public static int getRightValue(ExtendedTreaty treaty) {
        return treaty.rightValue;
    }

    public static boolean isActive(ExtendedTreaty treaty) {
        return treaty.active;
    }

    public static Count setLeftSite(ExtendedTreaty treaty, Count leftSite) {
        treaty.leftSite = leftSite;
        return leftSite;
    }

    public static Count setRightSite(ExtendedTreaty treaty, Count rightSite) {
        treaty.rightSite = rightSite;
        return rightSite;
    }

    public static Count setCenterSite(ExtendedTreaty treaty, Count centerSite) {
        treaty.centerSite = centerSite;
        return centerSite;
    }

    public static int setLeftValue(ExtendedTreaty treaty, int leftValue) {
        treaty.leftValue = leftValue;
        return leftValue;
    }

    public static int setRightValue(ExtendedTreaty treaty, int rightValue) {
        treaty.rightValue = rightValue;
        return rightValue;
    }

    public static boolean setActive(ExtendedTreaty treaty, boolean active) {
        treaty.active = active;
        return active;
    }

    public int getLeftValue() {
        return leftValue;
    }

    public int getRightValue() {
        return rightValue;
    }

    public boolean isActive() {
        return active;
    }

    public Count getCenterSite() {
        return leftSite;
    }

    public Card leftSiteOf(World context) {
        return context.getCard(centerSite);
    }

    public Unit centerAllyOf(World context) {
        return context.getUnit(rightSite);
    }

    @Override
    public Message toView(Unit author, World context, PathFinder<Element, ElementData, Unit> pathFinder, List<HexCoordinate> visibleHexTable) {
        // The card and unit are looked up again from the given World on every call, so the message
        // reflects the World's current state; pathFinder is forwarded as is.
        return Assault.create(author, context, pathFinder, getCenterSite(), centerAllyOf(context),
                              leftSiteOf(context), getLeftValue(), getRightValue(), isActive());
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
        return 0x1FF;
    }
}
