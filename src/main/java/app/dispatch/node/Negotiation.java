/*
 * Journal command for a diplomatic proposal between two units on a topic such as peace, alliance,
 * joining a war, submission, trade, support or a cease-fire. create stores the parties, optional
 * cards, inventions, a context unit and an element as Count ids. It also fixes three scores
 * through scoreFor: one for each party and one for the context unit. apply and toView resolve the
 * ids against the World they receive and hand them, with the stored scores, to MoveAction2.
 * scoreFor prices a topic for one chosen unit from the game balance and the first party's stance
 * towards the second.
 */
package app.dispatch.node;

import app.battle.effect.skill.MoveAction2;
import app.civ.Element;
import app.civ.ElementData;
import app.diplomacy.DiplomacyEvents.Agreement;
import app.diplomacy.Invention;
import app.diplomacy.Stance;
import app.diplomacy.Unit;
import app.game.map.GameBalance;
import game.map.hex.HexCoordinate;
import app.game.save.World;
import app.glyph.error.RuntimeWrapperException;
import app.id.Count;
import app.journal.wire.Command;
import app.loader2.AbstractSerializer;
import app.model.card.Card;
import app.net.protocol.message.Message;
import app.pathfind.PathFinder;

import java.util.List;

public final class Negotiation extends Command {

    public static final AbstractSerializer<Negotiation> CODEC = new TurnReportCodec();


    /**
     * Counts produced by each party's sight value at creation time; they are passed on to
     * MoveAction2 without being resolved.
     */
    public Count firstLocation;

    public Count secondLocation;

    /**
     * Position values of the two parties, resolved with World.findUnit.
     */
    public Count firstId;

    public Count secondId;

    public Agreement.ActionType topic;

    /**
     * Card id for each side, or null when no card was given; resolved with World.findCard.
     */
    public Count firstUnit;

    public int firstStrength;

    public Count secondUnit;

    public int secondStrength;

    /**
     * Invention ids, or null; resolved with World.getInvention.
     */
    public Count firstArmy;

    public Count secondArmy;

    /**
     * Position value of an optional third unit, or null; topicScore prices the topic for this
     * unit.
     */
    public Count context;

    /**
     * Handle of an optional element, or null; resolved with World.findElement.
     */
    public Count path;

    /**
     * Scores are fixed when the order is created. apply and toView reuse them without recomputing,
     * so later changes to balance or stance do not alter a stored order.
     */
    public int firstScore;

    public int secondScore;

    public int topicScore;

    public Negotiation(final long stamp, final TurnReportCodec codec) {
        this(stamp);
    }

    public Negotiation(long stamp) {
        super(stamp);
    }

    public Count getFirstLocation() {
        return firstLocation;
    }

    public Count getSecondLocation() {
        return secondLocation;
    }

    public int getFirstStrength() {
        return firstStrength;
    }

    public int getSecondStrength() {
        return secondStrength;
    }

    public int getTopicScore() {
        return topicScore;
    }

    /**
     * Like the other optional views, this returns null without touching the World when no id was
     * stored.
     */
    public Element getPathView(final World game) {
        return path != null ? game.findElement(path) : null;
    }

    public Unit getFirstIdView(final World game) {
        return game.findUnit(firstId);
    }

    public Unit getSecondIdView(final World game) {
        return game.findUnit(secondId);
    }

    public Invention getFirstArmyView(final World game) {
        return firstArmy != null ? game.getInvention(firstArmy) : null;
    }

    public Invention getSecondArmyView(final World game) {
        return secondArmy != null ? game.getInvention(secondArmy) : null;
    }

    public Card getFirstUnitView(final World game) {
        return firstUnit != null ? game.findCard(firstUnit) : null;
    }

    public Card getSecondUnitView(final World game) {
        return secondUnit != null ? game.findCard(secondUnit) : null;
    }

    public Unit getContextView(final World game) {
        return context != null ? game.findUnit(context) : null;
    }

    public static Negotiation create(final World game, final Unit first, final Unit second,
                                     final Agreement.ActionType topic, final Card firstUnit, final int firstStrength,
                                     final Card secondUnit, final int secondStrength,
                                     final Invention firstArmy, final Invention secondArmy, final Unit context,
                                     final Element path) {
        final Negotiation result = new Negotiation(game.getClock().nextId());
        result.firstLocation = first.getSightValue().locate(game, first);
        result.secondLocation = second.getSightValue().locate(game, first);
        result.firstId = first.getPositionValue();
        result.secondId = second.getPositionValue();
        result.topic = topic;
        // Optional arguments are stored as null ids, and the matching views then return null.
        result.firstUnit = firstUnit != null ? firstUnit.getId() : null;
        result.firstStrength = firstStrength;
        result.secondUnit = secondUnit != null ? secondUnit.getId() : null;
        result.secondStrength = secondStrength;
        result.firstArmy = firstArmy != null ? firstArmy.getId() : null;
        result.secondArmy = secondArmy != null ? secondArmy.getId() : null;
        result.context = context != null ? context.getPositionValue() : null;
        result.path = path != null ? path.getHandle() : null;
        // The three scores come from the same call and differ only in the unit priced: first, then
        // second, then context. The context score comes out 0 when context is null.
        result.firstScore = scoreFor(game, first, second, topic, context, first);
        result.secondScore = scoreFor(game, first, second, topic, context, second);
        result.topicScore = scoreFor(game, first, second, topic, context, context);
        return result;
    }

    /**
     * Prices the topic for the first party with no third unit, which matches create's firstScore
     * when no context is given.
     */
    public static int firstScore(final World game, final Unit first, final Unit second, final Agreement.ActionType topic) {
        return scoreFor(game, first, second, topic, null, first);
    }

    public static int secondScore(final World game, final Unit first, final Unit second, final Agreement.ActionType topic) {
        return scoreFor(game, first, second, topic, null, second);
    }

    // Score of the given topic for the party "result"; 0 when there is no party or no topic.
    public static int scoreFor(final World game, final Unit first, final Unit second, final Agreement.ActionType topic,
                               final Unit third, final Unit result) {
        // A null party returns before anything else is read; this is how topicScore becomes 0 for
        // an order without a context unit.
        if (result == null) {
            return 0;
        }
        final GameBalance balance = game.getBoard().getBalance();
        // Stance is the first party's stance towards the second, taken as NEUTRAL when either
        // party is null.
        final Stance stance = first != null && second != null ? first.getVisual().stanceTowards(second) : Stance.NEUTRAL;
        if (topic == null) {
            return 0;
        }
        // Arrow cases do not fall through. A case block that ends without returning, because
        // result is neither of the parties it prices, reaches the final return 0.
        switch (topic) {
            case PEACE -> {
                // Being at peace already is worth 0. A cancelable stance is priced as undoing the
                // current relation: relationRightValue for the first party and relationLeftValue
                // for anyone else. Otherwise each party gets the peace treaty value.
                if (stance == Stance.AT_PEACE) {
                    return 0;
                } else if (stance.isCancelable()) {
                    if (first.equals(result)) {
                        return RelationTreaty.relationRightValue(game, first, second);
                    } else {
                        return RelationTreaty.relationLeftValue(game, first, second);
                    }
                } else if (first.equals(result)) {
                    return balance.getCreatePeaceTreaty();
                } else if (second.equals(result)) {
                    return balance.getCreatePeaceTreaty();
                }
            }
            case ALLIANCE -> {
                if (stance == Stance.ALLIANCE) {
                    return 0;
                } else if (stance.isCancelable() && stance != Stance.AT_PEACE) {
                    if (first.equals(result)) {
                        return RelationTreaty.relationRightValue(game, first, second);
                    } else {
                        return RelationTreaty.relationLeftValue(game, first, second);
                    }
                } else if (first.equals(result)) {
                    // For example, with getCreateAlliance 10, getCreateAllianceEnemies 2, a count
                    // of 3 and a peace treaty value of 4 under AT_PEACE, the first party scores 10
                    // + 2 * 3 - 4 = 12. The second party uses its own count towards the first.
                    final int count = first.getVisual().relationCount(second);
                    return balance.getCreateAlliance()
                            + balance.getCreateAllianceEnemies() * count
                            - (stance == Stance.AT_PEACE ? balance.getCreatePeaceTreaty() : 0);
                } else if (second.equals(result)) {
                    final int count = second.getVisual().relationCount(first);
                    return balance.getCreateAlliance()
                            + balance.getCreateAllianceEnemies() * count
                            - (stance == Stance.AT_PEACE ? balance.getCreatePeaceTreaty() : 0);
                }
            }
            // JOIN_WAR ignores stance. Every non-null result calls a method on third, so this
            // topic needs a third unit. The second party's score grows with the third unit's
            // AT_WAR count: base 5, factor 3 and two wars give 11. The third unit gets the
            // requester value.
            case JOIN_WAR -> {
                if (second.equals(result)) {
                    final int count = third.getVisual().countWithStance(Stance.AT_WAR);
                    return balance.getJoinWarBase()
                            + balance.getJoinWarFactor() * count;
                } else if (third.equals(result)) {
                    return balance.getJoinWarRequesterValue();
                }
            }
            case SUBMIT_DEMAND -> {
                // An existing PROTECTORATE stance is worth 0, and a cancelable one is priced as
                // undoing. Otherwise the first party gets the protector value, and the second gets
                // the dependent value if it already has a protector, else the protectorate value.
                if (stance == Stance.PROTECTORATE) {
                    return 0;
                } else if (stance.isCancelable()) {
                    if (first.equals(result)) {
                        return RelationTreaty.relationRightValue(game, first, second);
                    } else {
                        return RelationTreaty.relationLeftValue(game, first, second);
                    }
                } else if (first.equals(result)) {
                    return balance.getBecomeProtector();
                } else if (second.equals(result)) {
                    if (result.getVisual().hasProtector()) {
                        return balance.getDependentSubmitValue();
                    } else {
                        return balance.getBecomeProtectorate();
                    }
                }
            }
            case SUBMIT_OFFER -> {
                // SUBMIT_OFFER mirrors SUBMIT_DEMAND with the roles swapped: the first party takes
                // the protectorate side, the second the protector side, and a PROTECTOR stance is
                // worth 0.
                if (stance == Stance.PROTECTOR) {
                    return 0;
                } else if (stance.isCancelable()) {
                    if (first.equals(result)) {
                        return RelationTreaty.relationRightValue(game, first, second);
                    } else {
                        return RelationTreaty.relationLeftValue(game, first, second);
                    }
                } else if (first.equals(result)) {
                    if (result.getVisual().hasProtector()) {
                        return balance.getDependentSubmitValue();
                    } else {
                        return balance.getBecomeProtectorate();
                    }
                } else if (second.equals(result)) {
                    return balance.getBecomeProtector();
                }
            }
            // These topics carry no score for any party.
            case TRADE_SELL, TRADE_CALL, SUPPORT_OFFER, SUPPORT_QUERY -> {
                return 0;
            }
            case CEASE_FIRE_2, CEASE_FIRE_3, CEASE_FIRE_4, CEASE_FIRE_5, CEASE_FIRE_6, CEASE_FIRE_7 -> {
                // Cease-fire topics have a value only under a cancelable stance. Any party other
                // than first, including a third unit, gets relationLeftValue.
                if (stance.isCancelable()) {
                    if (first.equals(result)) {
                        return RelationTreaty.relationRightValue(game, first, second);
                    } else {
                        return RelationTreaty.relationLeftValue(game, first, second);
                    }
                } else {
                    return 0;
                }
            }
            // Topics not listed above throw.
            default -> throw new RuntimeWrapperException("Topic not implemented: " + topic);
        }
        return 0;
    }

    /**
     * The static accessors read and write fields directly; setting scores through them bypasses
     * scoreFor.
     */
    public static Count setFirstLocation(final Negotiation instance, final Count firstLocation) {
        return instance.firstLocation = firstLocation;
    }

    public static Count setSecondLocation(final Negotiation instance, final Count secondLocation) {
        return instance.secondLocation = secondLocation;
    }

    public static Count setFirstId(final Negotiation instance, final Count firstId) {
        return instance.firstId = firstId;
    }

    public static Count setSecondId(final Negotiation instance, final Count secondId) {
        return instance.secondId = secondId;
    }

    public static Agreement.ActionType setTopic(final Negotiation instance, final Agreement.ActionType topic) {
        return instance.topic = topic;
    }

    public static Count setFirstUnit(final Negotiation instance, final Count firstUnit) {
        return instance.firstUnit = firstUnit;
    }

    public static int setFirstStrength(final Negotiation instance, final int firstStrength) {
        return instance.firstStrength = firstStrength;
    }

    public static Count setSecondUnit(final Negotiation instance, final Count secondUnit) {
        return instance.secondUnit = secondUnit;
    }

    public static int setSecondStrength(final Negotiation instance, final int secondStrength) {
        return instance.secondStrength = secondStrength;
    }

    public static Count setFirstArmy(final Negotiation instance, final Count firstArmy) {
        return instance.firstArmy = firstArmy;
    }

    public static Count setSecondArmy(final Negotiation instance, final Count secondArmy) {
        return instance.secondArmy = secondArmy;
    }

    public static Count setContext(final Negotiation instance, final Count context) {
        return instance.context = context;
    }

    public static Count setPath(final Negotiation instance, final Count path) {
        return instance.path = path;
    }

    public static int setFirstScore(final Negotiation instance, final int firstScore) {
        return instance.firstScore = firstScore;
    }

    public static int setSecondScore(final Negotiation instance, final int secondScore) {
        return instance.secondScore = secondScore;
    }

    public static int setTopicScore(final Negotiation instance, final int topicScore) {
        return instance.topicScore = topicScore;
    }

    @Override
    public void apply(final World game) {
        final Unit firstId = this.getFirstIdView(game);
        final Unit secondId = this.getSecondIdView(game);
        // The stored scores are passed as they are; only the ids are resolved against this World.
        MoveAction2.apply(game, getFirstLocation(), getSecondLocation(), firstId, secondId,
                this.topic, this.getFirstUnitView(game), this.getFirstStrength(), this.getSecondUnitView(game),
                this.getSecondStrength(), this.getFirstArmyView(game), this.getSecondArmyView(game),
                this.getContextView(game), this.getPathView(game), this.getFirstScore(),
                this.getSecondScore(), this.getTopicScore());
    }

    @Override
    public Message toView(final Unit viewer, final World game, final PathFinder<Element, ElementData, Unit> pathFinder, final List<HexCoordinate> path) {
        // The caller's path list is not used; the element passed on comes from the stored path
        // handle.
        return MoveAction2.create(viewer, game, pathFinder, this.getFirstLocation(), this.getSecondLocation(),
                this.getFirstIdView(game), this.getSecondIdView(game), this.getTopic(),
                this.getFirstUnitView(game), this.getFirstStrength(), this.getSecondUnitView(game),
                this.getSecondStrength(), this.getFirstArmyView(game), this.getSecondArmyView(game),
                this.getContextView(game), this.getPathView(game),
                this.getFirstScore(), this.getSecondScore(), this.getTopicScore());
    }

    @Override
    public void undo(final World game) {
    }

    public int getFirstScore() {
        return firstScore;
    }

    public int getSecondScore() {
        return secondScore;
    }

    public Agreement.ActionType getTopic() {
        return topic;
    }

    public static Count getFirstLocation(final Negotiation instance) {
        return instance.firstLocation;
    }

    public static Count getSecondLocation(final Negotiation instance) {
        return instance.secondLocation;
    }

    public static Count getFirstId(final Negotiation instance) {
        return instance.firstId;
    }

    public static Count getSecondId(final Negotiation instance) {
        return instance.secondId;
    }

    public static Agreement.ActionType getTopic(final Negotiation instance) {
        return instance.topic;
    }

    public static Count getFirstUnit(final Negotiation instance) {
        return instance.firstUnit;
    }

    public static int getFirstStrength(final Negotiation instance) {
        return instance.firstStrength;
    }

    public static Count getSecondUnit(final Negotiation instance) {
        return instance.secondUnit;
    }

    public static int getSecondStrength(final Negotiation instance) {
        return instance.secondStrength;
    }

    public static Count getFirstArmyOf(final Negotiation instance) {
        return instance.firstArmy;
    }

    public static Count getSecondArmy(final Negotiation instance) {
        return instance.secondArmy;
    }

    public static Count getContext(final Negotiation instance) {
        return instance.context;
    }

    public static Count getPath(final Negotiation instance) {
        return instance.path;
    }

    public static int getFirstScore(final Negotiation instance) {
        return instance.firstScore;
    }

    public static int getSecondScore(final Negotiation instance) {
        return instance.secondScore;
    }

    public static int getTopicScore(final Negotiation instance) {
        return instance.topicScore;
    }

    @Override
    public int typeCode() {
        return 501;
    }
}
