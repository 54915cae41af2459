/*
 * Records a trade between two units with a text label. create stores a site id for each unit,
 * computed through each unit's sight value, plus both units' position ids and the label. toView
 * and apply resolve the two units from the position ids but pass the site ids unresolved, to
 * TradeAction.create and TradeAction.applyTrade in the same argument order. The codec writes all
 * four ids and the label, so replay uses the sites fixed at create time.
 */
package app.dispatch.node;

import app.battle.effect.skill.TradeAction;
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

public final class SiteLabelTreaty extends Command {

    public static final AbstractSerializer<SiteLabelTreaty> CODEC = new SiteLabelTreatyCodec();

    /**
     * Site ids passed to TradeAction as stored; this class never looks them up in the World.
     */
    public Count firstSite;
    public Count secondSite;
    /**
     * Position ids of the two units, resolved with World.getUnit when needed.
     */
    public Count firstAlly;
    public Count secondAlly;
    /**
     * Free text carried through to TradeAction as its last argument.
     */
    public String label;

    // Used by the codec when decoding.
    public SiteLabelTreaty(long id, SiteLabelTreatyCodec codec) {
        // The codec argument is ignored; this overload only delegates to the id constructor.
        this(id);
    }

    public SiteLabelTreaty(long id) {
        super(id);
    }

    /**
     * Static accessors take the instance explicitly for the codec; each setter returns the value
     * it stored.
     */
    public static Count getFirstSite(SiteLabelTreaty treaty) {
        return treaty.firstSite;
    }

    public static Count getSecondSite(SiteLabelTreaty treaty) {
        return treaty.secondSite;
    }

    public static Count getFirstAlly(SiteLabelTreaty treaty) {
        return treaty.firstAlly;
    }

    public static Count getSecondAlly(SiteLabelTreaty treaty) {
        return treaty.secondAlly;
    }

    public static String getLabel(SiteLabelTreaty treaty) {
        return treaty.label;
    }

    public static Count setFirstSite(SiteLabelTreaty treaty, Count firstSite) {
        treaty.firstSite = firstSite;
        return firstSite;
    }

    public static Count setSecondSite(SiteLabelTreaty treaty, Count secondSite) {
        treaty.secondSite = secondSite;
        return secondSite;
    }

    public static Count setFirstAlly(SiteLabelTreaty treaty, Count firstAlly) {
        treaty.firstAlly = firstAlly;
        return firstAlly;
    }

    public static Count setSecondAlly(SiteLabelTreaty treaty, Count secondAlly) {
        treaty.secondAlly = secondAlly;
        return secondAlly;
    }

    public static String setLabel(SiteLabelTreaty treaty, String label) {
        treaty.label = label;
        return label;
    }

    /**
     * Resolves the unit on each call; nothing is cached.
     */
    public Unit firstAllyOf(World context) {
        return context.getUnit(firstAlly);
    }

    public Unit secondAllyOf(World context) {
        return context.getUnit(secondAlly);
    }

    public String getLabel() {
        return label;
    }

    @Override
    public Message toView(Unit author, World context, PathFinder<Element, ElementData, Unit> pathFinder, List<HexCoordinate> visibleHexTable) {
        // The argument order is first site, second site, first unit, second unit, label, the same
        // as in apply.
        return TradeAction.create(author, context, pathFinder, getFirstSite(), getSecondSite(), firstAllyOf(context), secondAllyOf(context), getLabel());
    }

    @Override
    public void undo(World context) {

    }

    @Override
    public void apply(World context) {
        // Replay uses stored site ids and units resolved from the World passed in.
        TradeAction.applyTrade(context, getFirstSite(), getSecondSite(), firstAllyOf(context), secondAllyOf(context), getLabel());
    }

    @Override
    public int typeCode() {
        return 0x1F4;
    }

    public static SiteLabelTreaty create(World context, Unit first, Unit second, String label) {
        // Each call takes one id from the world clock.
        SiteLabelTreaty treaty = new SiteLabelTreaty(context.getClock().nextId());
        // both sites are resolved relative to the first unit
        treaty.firstSite = first.getSightValue().siteOf(context, first);
        treaty.secondSite = second.getSightValue().siteOf(context, first);
        // Position ids come from the units' own position values, separate from the sight-based
        // sites above.
        treaty.firstAlly = first.getPositionValue();
        treaty.secondAlly = second.getPositionValue();
        treaty.label = label;
        return treaty;
    }

    /**
     * Instance getters used by toView and apply; the static overloads of the same names serve the
     * codec.
     */
    public Count getFirstSite() {
        return firstSite;
    }

    public Count getSecondSite() {
        return secondSite;
    }
}
