/*
 * Carries a turn-transition snapshot as a message of type 101 and applies it to the world. create
 * captures the clock state, army ids, random source, four world ids, and per-session ability and
 * view ids; TurnStateSerializer moves those fields. writeBody writes them back and runs
 * end-of-turn processing: settlement growth and loyalty; each actor's build order, diplomacy log,
 * abilities and relation counters; per-piece strength, cost and countdowns; and finally board
 * recomputation and thinning of ranking snapshots. writePayload does nothing. The fronts and
 * reserves arrays are indexed by session, so their length must match the world's session count.
 */
package app.battle.effect.skill;

import app.game.save.World;
import app.net.protocol.message.Message;
import app.civ.Element;
import game.map.hex.Level;
import game.map.hex.Size;
import app.diplomacy.DiplomacyEvents;
import app.diplomacy.Invention;
import app.diplomacy.LevelValue;
import app.diplomacy.EventList;
import app.diplomacy.SetupSource;
import app.diplomacy.Stance;
import app.diplomacy.TurnQueue;
import app.diplomacy.Unit;
import app.model.codec.ResidentFormatter;
import app.model.stats.BattleStats;
import app.game.ranking.Snapshot;
import app.game.map.CalendarDate.Quarter;
import app.logging.Logs;
import app.loader2.AbstractSerializer;
import app.cache.ListCache;
import app.id.Count;
import app.noise.SeededRandom;
import app.clock.history.Timeline;
import app.clock.timing.ClockState;

public final class TurnState
  extends Message {
    /**
     * Clock state applied through setScenario and given to each listed army as its target in
     * writeBody.
     */
    public ClockState player;
    public Count capital;
    /**
     * Set to a fresh Timeline by create and carried by the serializer; writeBody does not read it.
     */
    public Timeline stats;
    /**
     * Ids of the units in create's list; writeBody resolves each one with getActorFor and gives it
     * player as its target.
     */
    public Count[] armies;
    public Count depot;
    public Count port;
    public Count camp;
    public SeededRandom resources;
    /**
     * Indexed by session: fronts[i] is the current id of actor i's ability queue, and reserves[i]
     * is the view id that writeBody passes to removeView.
     */
    public Count[] fronts;
    public Count[] reserves;
    public static final AbstractSerializer<TurnState> serializer;
    
    /**
     * The codec argument is ignored; TurnStateSerializer uses this to create an empty instance.
     */
    public TurnState(final TurnStateSerializer codec) {
        this();
    }
    
    @Override
    public void writePayload(final World world1) {
    }
    
    @Override
    public void writeBody(final World world) {
        world.getBoard();
        // Restores the four world ids that create read from the world.
        world.setCapital(this.capital);
        world.setDepot(this.depot);
        world.setPort(this.port);
        world.setCamp(this.camp);
        // Precondition: fronts and reserves hold at least one entry per session, or this loop
        // throws ArrayIndexOutOfBoundsException. create sizes both arrays to the session count at
        // the time it runs.
        for (int i = 0; i < world.getSessionCount(); ++i) {
            final Unit actor2 = world.actorAt(i);
            actor2.getAbilities().setCurrentId(this.fronts[i]);
            actor2.getSight().removeView(this.reserves[i]);
        }
        for (int i = 0; i < world.getPieceCount(); ++i) {
            final Element piece = world.getPieceAt(i);
            if (piece.hasLink()) {
                // Growth adds the definition's estimate to the population and compares the sum
                // with the cap for the current largeness. Example: population 90, estimate 20 and
                // cap 100 give 110. If largeness is below the definition's maximum, it steps up
                // one size and 110 is kept; otherwise the population is clamped to 100.
                int bonus = piece.getLink().getPopulation();
                final int bonus2 = piece.getLink().getDefinition().estimateCount(world, piece.getLink().getPopulation());
                final int limit = ResidentFormatter.residentCapFor(piece.getLink().getLargeness());
                bonus += bonus2;
                if (bonus > limit) {
                    final Size size = piece.getLink().getLargeness();
                    if (size.ordinal() < piece.getLink().getDefinition().getLargenessMax().ordinal()) {
                        piece.getLink().setLargeness(size.getNext());
                    }
                    else {
                        bonus = limit;
                    }
                }
                piece.getLink().setPopulation(world, bonus);
                // Without happiness, a settlement's happiness is reset to 100 every turn rather
                // than growing by regen.
                if (world.getBoard().getSettings().isHappinessEnabled()) {
                    piece.getLink().setLoyalty(piece.getLink().getUnrest() + piece.getLink().getRegen(world));
                }
                else {
                    piece.getLink().setLoyalty(100);
                }
            }
        }
        for (int j = 0; j < world.getSessionCount(); ++j) {
            final Unit actor3 = world.actorAt(j);
            final Invention dnaTemplate = actor3.getOrder();
            // A build order completes once the accumulated default cost reaches its build cost.
            // The order is then queued, the current task is cleared and the cost is reset to 0, so
            // any surplus is dropped. Example: cost 130 against build cost 120 queues the order
            // and discards 10.
            if (dnaTemplate != null && actor3.getDefaultCost() >= dnaTemplate.getBuildCost(world.getPrimaryCost())) {
                actor3.enqueueTask(dnaTemplate);
                actor3.setCurrentTask(null);
                actor3.setDefaultCost(0);
            }
            final EventList eventLog = actor3.getSight();
            // k only advances when a record is kept, because removeRecord shifts later records
            // down; advancing after a removal would skip one.
            int k = 0;
            while (k < eventLog.size()) {
                final DiplomacyEvents event = eventLog.recordAt(k);
                boolean toRemove = false;
                // a still current request is dropped unless both sides are active
                if (!(event.getSender().isActive() && event.getTarget().isActive())) {
                    if (event.getTimestamp() >= world.getClock().getTurnCount()) {
                        if (event instanceof DiplomacyEvents.Agreement) {
                            final DiplomacyEvents.Agreement data = (DiplomacyEvents.Agreement)event;
                            if (data.getKind() == DiplomacyEvents.Agreement.Kind.REQUEST) {
                                toRemove = true;
                            }
                        }
                    }
                }
                // A pending demand is dropped when its target has a protector, and a pending offer
                // is dropped when its sender has one.
                if (event instanceof DiplomacyEvents.Agreement) {
                    final DiplomacyEvents.Agreement data2 = (DiplomacyEvents.Agreement)event;
                    if (data2.getKind() == DiplomacyEvents.Agreement.Kind.REQUEST && data2.getActionType() == DiplomacyEvents.Agreement.ActionType.SUBMIT_DEMAND && event.getTarget().getRelations().hasProtector()) {
                        toRemove = true;
                    }
                }
                if (event instanceof DiplomacyEvents.Agreement) {
                    final DiplomacyEvents.Agreement data2 = (DiplomacyEvents.Agreement)event;
                    if (data2.getKind() == DiplomacyEvents.Agreement.Kind.REQUEST && data2.getActionType() == DiplomacyEvents.Agreement.ActionType.SUBMIT_OFFER && event.getSender().getRelations().hasProtector()) {
                        toRemove = true;
                    }
                }
                if (toRemove) {
                    eventLog.removeRecord(event);
                }
                else if (event.getTimestamp() < world.getClock().getTurnCount() - 10L) {
                    eventLog.removeRecord(event);
                }
                else {
                    ++k;
                }
            }
            final TurnQueue abilities = actor3.getAbilities();
            int l = 0;
            while (l < abilities.getItemCount()) {
                final SetupSource curr = abilities.getItem(l);
                // A deferred ability with no target is set up first, so setup runs even when the
                // entry expires in this same pass.
                if (curr instanceof SetupSource.Deferred) {
                    final SetupSource.Deferred deferred = (SetupSource.Deferred)curr;
                    if (deferred.getTarget() == null) {
                        deferred.setup(world, actor3, false);
                    }
                }
                // Entries stamped before the current turn are removed; like k above, l only
                // advances past kept entries.
                if (SetupSource.getTimestamp(curr) < world.getClock().getTurnCount()) {
                    abilities.remove(curr);
                }
                else {
                    ++l;
                }
            }
            if (actor3.isActive()) {
                // Starting m at j + 1 visits each pair of active actors once. Both sides are
                // written with actor3's counter plus one, which keeps the two directions in step.
                for (int m = j + 1; m < world.getSessionCount(); ++m) {
                    final Unit other = world.actorAt(m);
                    if (other.isActive()) {
                        final Stance stance = actor3.getRelations().getStance(other);
                        int dt = actor3.getRelations().getCounter(other);
                        ++dt;
                        // A cease fire holds while the incremented counter is negative; once it
                        // reaches 0, both sides switch to NEUTRAL. Example: counter -2 becomes -1
                        // and is stored; counter -1 becomes 0 and ends the cease fire.
                        if (stance == Stance.CEASE_FIRE) {
                            if (dt < 0) {
                                actor3.getRelations().setTurnsInStance(other, dt);
                                other.getRelations().setTurnsInStance(actor3, dt);
                            }
                            else {
                                actor3.getRelations().setStance(other, Stance.NEUTRAL, false);
                                actor3.getRelations().setTurnsInStance(other, dt);
                                other.getRelations().setStance(actor3, Stance.NEUTRAL, false);
                                other.getRelations().setTurnsInStance(actor3, dt);
                            }
                        }
                        else {
                            actor3.getRelations().setTurnsInStance(other, dt);
                            other.getRelations().setTurnsInStance(actor3, dt);
                        }
                    }
                }
            }
            // Integer division truncates: a total effect of 2500 adjusts the cost by 2, and any
            // effect below 1000 in magnitude adjusts it by 0.
            actor3.adjustCost(world, BattleStats.totalEffect(world, actor3) / 1000);
            // An actor with any settlement gets Long.MAX_VALUE as its expiry. Without one, the
            // current turn is recorded only when hasExpiry reports none, so an expiry already set
            // is kept.
            if (actor3.getSettlementCount(world) > 0) {
                actor3.setExpiresAt(Long.MAX_VALUE);
            }
            else if (!actor3.hasExpiry()) {
                actor3.setExpiresAt(world.getClock().getTurnCount());
            }
            // With the party nation rule off, both stats are reset to VAL_100 every turn.
            if (!world.getRuleFlags().isPartyNationEnabled()) {
                actor3.setPrimaryStat(LevelValue.VAL_100);
                actor3.setTempStat(LevelValue.VAL_100);
            }
        }
        int m = 0;
        // Pieces with no placed position are logged and removed; m only advances past kept pieces,
        // for the same reason as k above. The per-piece pass below therefore never sees an
        // unplaced piece.
        while (m < world.getPieceCount()) {
            final Element piece2 = world.getPieceAt(m);
            if (!piece2.getPosition().isPlaced()) {
                Logs.error("EventStateContinue: coding error/no position for " + piece2 + " (removed!).");
                world.removePiece(piece2);
            }
            else {
                ++m;
            }
        }
        for (int i = 0; i < world.getPieceCount(); ++i) {
            final Element piece = world.getPieceAt(i);
            Unit alliance = null;
            if (piece.hasSize()) {
                alliance = piece.getSize().getOwner();
            }
            if (piece.hasText()) {
                // Morale defaults to 100. It uses the owner's morale only when the piece has an
                // owner and its text part counts as owned for the pending events.
                int morale = 100;
                if (piece.getText().isOwned(world.getPendingEvents()) && alliance != null) {
                    morale = alliance.getMorale();
                }
                // A null attrition flag counts as off. With it on, strength grows by the maximum
                // value plus a morale term. Integer division makes morale 40 give (40 - 100) / 50
                // = -1, so strength rises by max minus one step; morale 100 adds exactly max.
                if (Boolean.TRUE.equals(world.getRuleFlags().getAttrition())) {
                    int visibility = piece.getText().getStrength();
                    final int max = world.getBoard().getSettings().getMaxValue();
                    morale -= 100;
                    visibility += max + morale / 50 * world.getBoard().getSettings().getStep();
                    piece.getText().setStrength(visibility);
                }
                else {
                    piece.getText().setStrength(0);
                    if (piece.hasStyle()) {
                        // Style strength only changes when dt is negative, which needs morale of
                        // at least 150. Example: morale 150 with step 2 gives -2, so a strength of
                        // 10 becomes 8. The result never drops below 1.
                        int dt = (100 - morale) / 50 * world.getBoard().getSettings().getStep();
                        if (dt < 0) {
                            dt += piece.getStyle().getStrength();
                            if (dt < 1) {
                                dt = 1;
                            }
                            piece.getStyle().setStrength(dt);
                        }
                    }
                }
                if (piece.getText().isFortified()) {
                    // A fortified hosted piece resets its turn counter. On the upper layer, it is
                    // restored to maximum style strength when its host has no style or is at full
                    // strength.
                    if (piece.getPosition().isHosted()) {
                        piece.getText().setTurns(0);
                        if (piece.getPosition().getLayer() == Level.UPPER) {
                            final Element above = piece.getPosition().getHost();
                            if (!above.hasStyle() || above.getStyle().isFullStrength()) {
                                piece.getStyle().setStrength(piece.getStyle().getMaxStrength());
                            }
                        }
                    }
                    else if (!piece.hasTooltip() || piece.getTooltip().getText().getKey() == null || !piece.getTooltip().getText().getKey().equals(piece.getName())) {
                        // Reached for an unhosted fortified piece whose tooltip is missing, has no
                        // key, or has a key other than the piece's name.
                        piece.getText().setTurns(piece.getText().getTurns() + 1);
                    }
                }
                // Cost starts from the base value and is cut by the strength percentage unless the
                // piece, or its host's text part, is fortified. It is then floored at half the
                // base and at 20. Example: base 60 and strength 70 give 18, raised to 30; base 30
                // and strength 90 give 3, raised to 15 and then to 20.
                int scale = piece.getText().getCostValue().getValue();
                if (!piece.getText().isFortified() && (!piece.getPosition().isHosted() || !piece.getPosition().getHost().hasText() || !piece.getPosition().getHost().getText().isFortified())) {
                    scale = scale * (100 - piece.getText().getStrength()) / 100;
                }
                if (scale < piece.getText().getCostValue().getValue() / 2) {
                    scale = piece.getText().getCostValue().getValue() / 2;
                }
                if (scale < 20) {
                    scale = 20;
                }
                piece.getText().setCost(scale);
                // The fortified flag that Attack sets is consumed here every turn, so it must be
                // set again for each turn it should apply.
                piece.getText().setFortified(false);
            }
            if (piece.hasStyle()) {
                int bonus = piece.getStyle().getStrength();
                // Supply strength is added only for a piece owned this turn that is in one of
                // three placements: hosted by an unflagged, unbounded link; hosted by a piece with
                // no link while not neutral; or unhosted and not neutral. The amount is base
                // strength plus (morale - 100) / 50 supply factors, using the owner's base stat,
                // or 100 without an owner.
                if (piece.hasText() && piece.getText().isOwned(world.getTurnNumber())) {
                    if ((piece.getPosition().isHosted() && piece.getPosition().getHost().hasLink() && !piece.getPosition().getHost().getLink().isFlagged() && !piece.getPosition().getHost().getLink().isBounded()) || (piece.getPosition().isHosted() && !piece.getPosition().getHost().hasLink() && !piece.getSize().isNeutral()) || (!piece.getPosition().isHosted() && !piece.getSize().isNeutral())) {
                        int morale2 = 100;
                        if (alliance != null) {
                            morale2 = alliance.getBaseStatValue().getValue();
                        }
                        bonus += world.getBoard().getSettings().getBaseStrength() + (morale2 - 100) / 50 * world.getBoard().getSettings().getSupplyFactor();
                    }
                }
                if (!piece.hasSize() || piece.getSize().isLocked()) {
                    bonus += piece.getStyle().getSize().getValue();
                }
                int armor;
                // A piece that can leave its tile is scaled by ratio percent. If that rounds to no
                // change, it still loses one point. Example: ratio 10 and 9 points give 90 / 100 =
                // 0, so 9 becomes 8. Strength never goes below 1.
                if (piece.getPosition().canLeaveTile(world)) {
                    armor = world.getBoard().getSettings().getRatio() * bonus / 100 + bonus;
                    if (armor == bonus) {
                        --armor;
                    }
                }
                else {
                    armor = bonus;
                }
                if (armor < 1) {
                    armor = 1;
                }
                piece.getStyle().setStrength(armor);
            }
            // These countdowns drop by one each turn while positive and stay at 0 once reached.
            if (piece.hasLink()) {
                int bonus = piece.getLink().getGarrison() - 1;
                if (bonus >= 0) {
                    piece.getLink().setGarrison(bonus);
                }
            }
            if (piece.hasLink()) {
                int bonus = piece.getLink().getSiegeTurns() - 1;
                if (bonus >= 0) {
                    piece.getLink().setSiegeTurns(bonus);
                }
            }
            if (piece.hasTooltip()) {
                int bonus = piece.getTooltip().getCount() - 1;
                if (bonus >= 0) {
                    piece.getTooltip().setCount(bonus);
                }
            }
            if (piece.hasLink()) {
                int bonus = piece.getLink().getWallBonus() - 1;
                if (bonus >= 0) {
                    piece.getLink().setWallBonus(bonus);
                }
            }
            if (piece.hasLink()) {
                int bonus = piece.getLink().getGoldBase() - 1;
                if (bonus >= 0) {
                    piece.getLink().setGold(bonus);
                }
            }
            if (piece.hasLink()) {
                piece.getLink().countDownOrders();
            }
            // Stack size rises by one per turn for each sized piece.
            if (piece.hasSize()) {
                piece.getSize().setStackSize(piece.getSize().getStackSize() + 1);
            }
        }
        // Derived board state is recomputed only after all the piece edits and removals above, so
        // visibility, tile control and owners reflect this turn's changes. The message's random
        // source and clock state are applied afterwards.
        world.clearBoard();
        world.updateVisibility();
        world.updatePieceVisibility();
        world.refreshTileControl();
        world.assignPieceOwners();
        world.advanceEnvironment();
        world.setResources(this.resources);
        world.setScenario(this.player);
        world.getBoard().getClimate().advance();
        // Each listed army is resolved by id and given the new clock state as its target.
        for (int j = 0; j < this.armies.length; ++j) {
            world.getActorFor(this.armies[j]).setTarget(this.player);
        }
        world.getRankings().addSnapshot(world);
        // thin out older ranking snapshots in two windows
        final long q2DurationInCompetedMod = world.getBoard().getClimate().getMonthCount() * (world.getBoard().getClimate().isHasDays() ? Quarter.getAll().length : 1);
        final long competedMod = world.getClock().getTurnCount();
        if (competedMod > q2DurationInCompetedMod) {
            final long q3End = competedMod - q2DurationInCompetedMod - 1L;
            for (long n = q3End - 12L; n <= q3End; ++n) {
                if (n % 4L != 1L) {
                    final Snapshot q3OldShot = world.getRankings().snapshotAt(n);
                    // A snapshot is removed only when its time equals n exactly, so a snapshot
                    // that snapshotAt returns for another turn is left alone.
                    if (n == q3OldShot.getTime()) {
                        world.getRankings().removeSnapshot(q3OldShot);
                    }
                }
            }
            // The second window ends five window lengths back, scans 37 turns, and keeps only
            // turns with n % 12 == 1.
            final long q4End = competedMod - q2DurationInCompetedMod * 5L - 1L;
            for (long q4Duration = q4End - 36L; q4Duration <= q4End; ++q4Duration) {
                if (q4Duration % 12L != 1L) {
                    final Snapshot q4OldShot = world.getRankings().snapshotAt(q4Duration);
                    if (q4Duration == q4OldShot.getTime()) {
                        world.getRankings().removeSnapshot(q4OldShot);
                    }
                }
            }
        }
    }
    
    @Override
    public int getType() {
        return 101;
    }
    
    public TurnState() {
    }
    
    /**
     * Captures the state that writeBody later restores. fronts and reserves get one entry per
     * current session, and armies gets one id per unit in the given list.
     */
    public static TurnState create(final World world, final ClockState turn, final ListCache<Unit> units) {
        final TurnState message = new TurnState();
        message.player = turn;
        message.armies = new Count[units.size()];
        for (int i = 0; i < units.size(); ++i) {
            message.armies[i] = units.getItem(i).getId();
        }
        message.resources = world.getResources();
        message.capital = world.getCapital();
        message.depot = world.getDepot();
        message.port = world.getPort();
        message.camp = world.getCamp();
        message.fronts = new Count[world.getSessionCount()];
        message.reserves = new Count[world.getSessionCount()];
        for (int j = 0; j < world.getSessionCount(); ++j) {
            final Unit actor = world.actorAt(j);
            message.fronts[j] = actor.getAbilities().getCurrentId();
            message.reserves[j] = actor.getSight().currentView();
        }
        message.stats = Timeline.create();
        return message;
    }
    
    public ClockState getPlayer() {
        return this.player;
    }
    
    /**
     * These static accessors and setters are how TurnStateSerializer reads and fills the fields.
     */
    public static ClockState playerOf(final TurnState x0) {
        return x0.player;
    }
    
    public static Count[] armiesOf(final TurnState x0) {
        return x0.armies;
    }
    
    public static SeededRandom resourcesOf(final TurnState x0) {
        return x0.resources;
    }
    
    public static Count capitalOf(final TurnState x0) {
        return x0.capital;
    }
    
    public static Count depotOf(final TurnState x0) {
        return x0.depot;
    }
    
    public static Count portOf(final TurnState x0) {
        return x0.port;
    }
    
    public static Count campOf(final TurnState x0) {
        return x0.camp;
    }
    
    public static Count[] frontsOf(final TurnState x0) {
        return x0.fronts;
    }
    
    public static Count[] reservesOf(final TurnState x0) {
        return x0.reserves;
    }
    
    public static Timeline statsOf(final TurnState x0) {
        return x0.stats;
    }
    
    public static ClockState setPlayer(final TurnState x0, final ClockState x1) {
        return x0.player = x1;
    }
    
    public static SeededRandom setResources(final TurnState x0, final SeededRandom x1) {
        return x0.resources = x1;
    }
    
    public static Count setCapital(final TurnState x0, final Count x1) {
        return x0.capital = x1;
    }
    
    public static Count setDepot(final TurnState x0, final Count x1) {
        return x0.depot = x1;
    }
    
    public static Count setPort(final TurnState x0, final Count x1) {
        return x0.port = x1;
    }
    
    public static Count setCamp(final TurnState x0, final Count x1) {
        return x0.camp = x1;
    }
    
    public static Count[] setFronts(final TurnState x0, final Count[] x1) {
        return x0.fronts = x1;
    }
    
    public static Count[] setReserves(final TurnState x0, final Count[] x1) {
        return x0.reserves = x1;
    }
    
    public static Timeline setStats(final TurnState x0, final Timeline x1) {
        return x0.stats = x1;
    }
    
    public static Count[] setArmies(final TurnState x0, final Count[] x1) {
        return x0.armies = x1;
    }

    static {
        serializer = new TurnStateSerializer();
    }
}
