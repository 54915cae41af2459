/*
 * Holds one nation's game state: its controlling user, profile, stats, held inventions, per-card
 * value tables, turn counters and cached totals taken from the world's pieces. Each per-card table
 * maps a Card to a one-slot int array, which is read and written in place. The cached ints use -1
 * for "not computed". A getter fills its cache from BattleStats or a scan of the pieces, and the
 * matching reset method clears it. The stats are kept in step by adding and subtracting: the
 * profile's meta, the path profile's meta and each held invention's status go in on assignment and
 * come out on removal. create must run before use, because the bare constructors leave the tables,
 * stats and queues null.
 */
package app.diplomacy;

import app.game.save.World;
import app.civ.Element;
import game.map.hex.Direction;
import app.model.card.Card;
import app.model.stats.BattleStats;
import app.net.protocol.message.Message;
import app.battle.effect.skill.ArmorSpell;
import app.battle.effect.skill.ConquerPower;
import app.battle.effect.skill.ShieldSpell;
import app.game.map.Board;
import app.game.map.CalendarDate;
import app.game.map.Tile;
import app.climate.biome.Layer;
import app.ai.control.BoardHost;
import app.loader2.NestedCodec;
import app.cache.StringMap;
import app.cache.TileSet;
import app.color.HsvColor;
import app.locale.AppLocale;
import app.clock.sync.DateFormatter;
import app.math.MathUtils;
import app.id.Count;
import app.phone.util.PhoneNumberFacade;
import app.transport.session.SessionInfo;
import app.game.session2.ChatSession;
import app.clock.timing.ClockState;
import app.clock.timing.GameTiming;
import app.game.players.AiLevel;
import app.game.players.PlayerState;
import app.account.status.Account;
import app.account.status.User;

/**
 * Identity is the position alone: equals and hashCode use only it, so two instances at equal
 * positions count as one unit in sets and maps.
 */
public final class Unit implements SessionInfo {

  /**
   * Codec that reads and writes units against a World; the fields noted below as saved from
   * version 9 pass through it.
   */
  public static final NestedCodec<Unit, World> FACTORY = new NationCodec();

  public LevelValue currentStat;

  /**
   * setArmorValue narrows its int to a short, so only values in the short range are kept as given.
   */
  public short armorValue;

  /**
   * Turn stamp checked by isReady; -1, which create sets, means the unit is ready at once.
   */
  public long readyTime;

  /**
   * Turn stamp checked by canActAt; -1, which create sets, means the unit may act at once.
   */
  public long actionTime;

  /**
   * setMorale clamps to 0..100, so the value always fits a byte; create starts it at 10.
   */
  public byte morale;

  /**
   * create gives this table one zeroed slot for every world card and one for the null key, which
   * holds the default cost read by getDefaultCost.
   */
  public StringMap<Card, int[]> costMatrix;

  public Invention currentTask;

  /**
   * Held inventions; enqueueTask and removeTask also add or subtract each invention's status in
   * stats, so this set and stats must change together.
   */
  public TileSet<Invention> tasks;

  /**
   * While set, the path's profile meta is counted in stats (see setPath).
   */
  public Envelope path;

  public Stats stats;

  public TurnQueue abilities;

  public ActorRegion stance;

  public DiplomacyState visual;

  public Tile cell;

  public EventList sight;

  public int actionCount;

  public int attackCount;

  public int defenseCount;

  public int moveCount;

  /**
   * Running total of health increases made by setHealth; reverseCost holds the decreases.
   * resetTimes zeroes both.
   */
  public long accumulatedCost;

  public long reverseCost;

  public Count position;

  /**
   * Controlling user; null means no one controls the unit, and hasGoal is false then or for an AI
   * user.
   */
  public User goal;

  public User destination;

  public boolean visible;

  /**
   * Created on first use by computeAttackCost; a -1 slot means the card's sum must be recomputed.
   */
  public StringMap<Card, int[]> attackCostCache;

  /**
   * Copy of the clock side stored by setTarget; while null, canReachTarget is always true.
   */
  public DateFormatter tile;

  /**
   * Created on first use by computeMoveCost, with -1 marking an entry to recompute.
   */
  public StringMap<Card, int[]> moveCostCache;

  public long timestamp;

  public byte[] payload;

  public Profile profile;

  public String displayName;

  public boolean active;

  /**
   * Long.MAX_VALUE, which create sets, means no expiry (hasExpiry).
   */
  public long expiresAt;

  public Unit parent;

  /**
   * Changed only through setContainer, which keeps the batch's part list in step with this field.
   */
  public Batch container;

  /**
   * Written through setHealth, which keeps it within -10,000,000..10,000,000.
   */
  public int health;

  public StringMap<Card, int[]> healthByCard;

  public int priority;

  public StringMap<Card, int[]> priorityByCard;

  public StringMap<Card, int[]> secondaryByCard;

  public StringMap<Card, int[]> tertiaryByCard;

  public boolean hidden;

  // Saved from version 9 (NationCodec), off until the data sets it: an exempt nation gets no
  // unhappy-residents notice (Updater).
  public boolean exempt;

  // Saved from version 9, 0 until the data sets them: the nation's food and supplies and what its
  // residents and troops demand of them (Updater's low-on-food notice, raised while a stock is
  // below its demand).
  public int food;

  public int supplies;

  public final Demand foodDemand = new Demand();

  public final Demand supplyDemand = new Demand();

  public LevelValue primaryStat;

  public LevelValue secondaryStat;

  @Deprecated
  public LevelValue baseStat;

  @Deprecated
  public LevelValue maxStat;

  public short strength;

  // Cached values below use -1 for "not computed yet".
  public int cachedX = -1;

  public int cachedY = -1;

  public int cachedReach = -1;

  /**
   * Structure layers of owned, revealed tiles, filled on the first isVisibleTo(World, Layer) call
   * after resetVisits.
   */
  public TileSet<Layer> visitedSet = new TileSet<>(32);

  public boolean visitsBuilt = false;

  /**
   * Summed strength from BattleStats, cleared by resetDanger and refreshPopulation.
   */
  public int cachedDanger = -1;

  /**
   * Count from BattleStats.countUnits, cleared by resetDistance.
   */
  public int cachedDistance = -1;

  /**
   * Load from BattleStats.computeLoad, cleared by resetLoad.
   */
  public int cachedLoad = -1;

  /**
   * Count of ready units from BattleStats, cleared by resetCost.
   */
  public int cachedCost = -1;

  /**
   * The codec's argument is not kept; fields start at Java defaults and the -1 markers, and the
   * codec fills them.
   */
  public Unit(NationCodec nationCodec) {
    this();
  }

  /**
   * Leaves every reference null; create builds a usable unit.
   */
  public Unit() {
  }

  public boolean isActive() {
    return this.active;
  }

  /**
   * True unless expiresAt still holds the Long.MAX_VALUE marker.
   */
  public boolean hasExpiry() {
    return this.expiresAt != Long.MAX_VALUE;
  }

  public boolean isVisible() {
    return this.visible;
  }

  public boolean isExempt() {
    return this.exempt;
  }

  // The hidden flag, which only the hold order (type 309) sets, is the Employ Governors policy.
  public boolean isEmployingGovernors() {
    return this.hidden;
  }

  /**
   * True only for a non-null controller that AiLevel does not class as AI, so AI and uncontrolled
   * units both give false.
   */
  public boolean hasGoal() {
    User user = this.goal;
    if (user == null) {
      return false;
    }
    return !AiLevel.isAi(user);
  }

  /**
   * True when an AI level or the computer controls this actor.
   */
  public boolean isAi() {
    return AiLevel.isAi(this.goal);
  }

  public void incrementMoveCount() {
    this.moveCount++;
  }

  public void incrementDefenseCount() {
    this.defenseCount++;
  }

  public void incrementAttackCount() {
    this.attackCount++;
  }

  public void incrementActionCount() {
    this.actionCount++;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof Unit)) {
      return false;
    }
    return this.position.equals(((Unit) obj).position);
  }

  @Override
  public int hashCode() {
    return this.position.hashCode();
  }

  @Override
  public String toString() {
    // Gives the display name when one is set, else the profile's name in the default locale.
    return getLabel(AppLocale.getDefault());
  }

  public int getTaskQueueSize() {
    return this.tasks.size();
  }

  /**
   * The invention added last (the tasks keep their order), or null before the first one.
   */
  public Invention getLatestInvention() {
    return this.tasks.getLast();
  }

  public Invention getCurrentTask() {
    return this.currentTask;
  }

  public Invention getOrder() {
    return this.currentTask;
  }

  public long getExpiresAt() {
    return this.expiresAt;
  }

  public byte[] getPayload() {
    return this.payload;
  }

  public Profile getProfile() {
    return this.profile;
  }

  public Profile getNation() {
    return this.profile;
  }

  /**
   * The region this actor sees; its contains(coordinate) tells whether a tile has been explored.
   */
  public ActorRegion getExplored() {
    return this.stance;
  }

  /**
   * The nation's colour from its profile, for tinting what it owns.
   */
  public HsvColor getColour() {
    return HsvColor.fromArgb(this.profile.getColor());
  }

  public Tile getCell() {
    return this.cell;
  }

  /**
   * Counts the settlements this actor owns: the world's pieces with a civ part whose owner it is.
   */
  public int getSettlementCount(World world) {
    return BattleStats.countUnits(world, this);
  }

  /**
   * Counts this actor's commandos: its living pieces whose ownership part is marked active.
   */
  public int getCommandoCount(World world) {
    // Scans every world piece on each call, with no caching.
    int count = 0;
    for (int i = 0; i < world.getPieceCount(); i++) {
      Element piece = world.getPieceAt(i);
      if (piece.isAlive() && piece.hasSize() && piece.getSize().isActive() && equals(piece.getSize().getOwner())) {
        count++;
      }
    }
    return count;
  }

  public TurnQueue getAbilities() {
    return this.abilities;
  }

  /**
   * Reads the slot stored under the null key of costMatrix.
   */
  public int getDefaultCost() {
    return getCostMatrixValue(null);
  }

  public int getMoveCount() {
    return this.moveCount;
  }

  public int getDefenseCount() {
    return this.defenseCount;
  }

  public long getAccumulatedCost() {
    return this.accumulatedCost;
  }

  public long getReverseCost() {
    return this.reverseCost;
  }

  public int getAttackCount() {
    return this.attackCount;
  }

  public int getActionCount() {
    return this.actionCount;
  }

  public Unit getParent() {
    return this.parent;
  }

  public LevelValue getTempStatValue() {
    return this.secondaryStat;
  }

  public LevelValue getPrimaryStat() {
    return this.primaryStat;
  }

  public User getDestination() {
    return this.destination;
  }

  public int getPriority() {
    return this.priority;
  }

  public boolean hasCurrentTask() {
    return this.currentTask != null;
  }

  public void setParent(Unit unit) {
    this.parent = unit;
  }

  public Count getPosition() {
    return this.position;
  }

  public Count getPositionValue() {
    return this.position;
  }

  public Count getKeyValue() {
    return this.position;
  }

  public Count getId() {
    return this.position;
  }

  /**
   * Forces the next isVisibleTo(World, Layer) call to rescan the board, and the next getReach to
   * recompute.
   */
  public void resetVisits() {
    this.cachedReach = -1;
    this.visitedSet.clear();
    this.visitsBuilt = false;
  }

  public User getGoal() {
    return this.goal;
  }

  @Override
  public User getIdentity() {
    return this.goal;
  }

  /**
   * The user controlling this actor, which AiLevel.isAi tells apart as one of the AI levels.
   */
  public User getLevel() {
    return this.goal;
  }

  /**
   * Marks every move-cost entry stale but keeps the keys and arrays, so computeMoveCost recomputes
   * each one on its next call.
   */
  public void resetCostCache() {
    if (this.moveCostCache != null) {
      for (int i = 0; i < this.moveCostCache.size(); i++) {
        this.moveCostCache.valueAt(i)[0] = -1;
      }
    }
  }

  /**
   * Null when the unit is in no batch; otherwise the name of the batch's head.
   */
  public String getContainerName() {
    Batch batch = this.container;
    if (batch != null) {
      return batch.getHead().getName();
    }
    return null;
  }

  /**
   * An inactive unit is never blocked. An active one is blocked unless some pending ConquerPower
   * event resolves its target to this unit. A null event array counts as no events, so an active
   * unit is then blocked.
   */
  public boolean isBlockedBy(World world) {
    if (isActive()) {
      Message[] pendingEvents = world.getPendingEvents();
      if (pendingEvents != null) {
        for (int i = 0; i < pendingEvents.length; i++) {
          if ((pendingEvents[i] instanceof ConquerPower) && equals(((ConquerPower) pendingEvents[i]).resolveTarget(world))) {
            return false;
          }
        }
      }
      return true;
    }
    return false;
  }

  /**
   * Same as resetCostCache, but for the attack-cost entries.
   */
  public void resetEffectCache() {
    if (this.attackCostCache != null) {
      for (int i = 0; i < this.attackCostCache.size(); i++) {
        this.attackCostCache.valueAt(i)[0] = -1;
      }
    }
  }

  public Stats getStats() {
    return this.stats;
  }

  @Deprecated
  public LevelValue getBaseStatValue() {
    return this.baseStat;
  }

  @Deprecated
  public LevelValue getMaxStat() {
    return this.maxStat;
  }

  public int getStrength() {
    return this.strength;
  }

  public LevelValue getCurrentStat() {
    return this.currentStat;
  }

  public int getArmorValue() {
    return this.armorValue;
  }

  public int getMorale() {
    return this.morale;
  }

  public int getHealth() {
    return this.health;
  }

  public DiplomacyState getVisual() {
    return this.visual;
  }

  public DiplomacyState getRelations() {
    return this.visual;
  }

  public DiplomacyState getDiplomacy() {
    return this.visual;
  }

  public EventList getSight() {
    return this.sight;
  }

  public EventList getEvents() {
    return this.sight;
  }

  // NationStatusPanel's name for the dispatch records (its unread-messages indicator).
  public EventList getSkills() {
    return this.sight;
  }

  public ActorRegion getStance() {
    return this.stance;
  }

  public Envelope getPath() {
    return this.path;
  }

  public Batch getContainer() {
    return this.container;
  }

  public int getHealthValue() {
    return this.getHealth();
  }

  public Batch getContainerValue() {
    return this.getContainer();
  }

  public EventList getSightValue() {
    return this.getSight();
  }

  public ActorRegion getStanceValue() {
    return this.getStance();
  }

  public LevelValue getPrimaryStatValue() {
    return this.getPrimaryStat();
  }

  public TurnQueue getAbilitiesValue() {
    return this.getAbilities();
  }

  public int getStrengthValue() {
    return this.getStrength();
  }

  public int getMoraleValue() {
    return this.getMorale();
  }

  /**
   * Maps the active flag onto the two player states.
   */
  public PlayerState getState() {
    return this.active ? PlayerState.PLAY : PlayerState.DEAD;
  }

  /**
   * The same count as getSettlementCount, but kept until resetDistance is called.
   */
  public int getDistance(World world) {
    if (this.cachedDistance < 0) {
      this.cachedDistance = BattleStats.countUnits(world, this);
    }
    return this.cachedDistance;
  }

  /**
   * Computed once from BattleStats.countReadyUnits and kept until resetCost.
   */
  public int getCost(World world) {
    if (this.cachedCost < 0) {
      this.cachedCost = BattleStats.countReadyUnits(world, this);
    }
    return this.cachedCost;
  }

  public void setPriority(int i) {
    this.priority = i;
  }

  /**
   * Computed once from BattleStats and kept until resetVisits clears it.
   */
  public int getReach(World world) {
    if (this.cachedReach < 0) {
      this.cachedReach = BattleStats.computeReach(world, this);
    }
    return this.cachedReach;
  }

  /**
   * Whether nations may set their tax rate; the city heed (ResidentFormatter) follows the tax
   * rate only then.
   */
  public static boolean canSetTaxes(World world) {
    return world.getRuleFlags().isTaxesEnabled();
  }

  /**
   * Same answer as canSetTaxes.
   */
  public static boolean isHeedActive(World world) {
    return canSetTaxes(world);
  }

  /**
   * Checks the current turn, not the next one.
   */
  public static boolean isDisabled(World world) {
    return isCycleEnd(world, false);
  }

  /**
   * Recomputes both bounds when either is -1, so resetBoundX alone also refreshes cachedY. When
   * the board reports no active count, both become 100.
   */
  public final void computeBounds(World world) {
    if (this.cachedX < 0 || this.cachedY < 0) {
      if (world.getBoard().getActiveCount(world) > 0) {
        this.cachedX = BattleStats.averageHealth(world, this);
        this.cachedY = BattleStats.computeBoundY(world, this);
      } else {
        this.cachedX = 100;
        this.cachedY = 100;
      }
    }
  }

  public int getLoad(World world) {
    if (this.cachedLoad < 0) {
      this.cachedLoad = BattleStats.computeLoad(world, this);
    }
    return this.cachedLoad;
  }

  public int getDanger(World world) {
    if (this.cachedDanger < 0) {
      this.cachedDanger = BattleStats.sumStrength(world, this);
    }
    return this.cachedDanger;
  }

  /**
   * Clamps first, then books the change: health 100 and setHealth(20,000,000) gives 10,000,000,
   * adding 9,999,900 to accumulatedCost, while a drop from 50 to 30 adds 20 to reverseCost. Both
   * ends lie within the clamp range when set here, so the difference fits an int.
   */
  public void setHealth(int i) {
    int clamp = MathUtils.clamp(i, -10000000, 10000000);
    long j = clamp - this.health;
    if (j >= 0) {
      this.accumulatedCost += j;
    } else {
      this.reverseCost += -j;
    }
    this.health = clamp;
  }

  /**
   * A null or unset card falls back to the plain priority; any other card reads its own slot in
   * priorityByCard.
   */
  public int getPriority(Card card) {
    if (card != null && !card.isUnset()) {
      return this.priorityByCard.get(card)[0];
    }
    return getPriority();
  }

  /**
   * A null or unset card gives the plain health; any other card reads its slot in healthByCard.
   */
  public int getEffectOn(Card card) {
    if (card != null && !card.isUnset()) {
      return this.healthByCard.get(card)[0];
    }
    return getHealth();
  }

  public int getCardCount(Card card) {
    return getEffectOn(card);
  }

  /** The stock of the card the unit may sell at the market (Snapshot.computeLimit). */
  public int getCardBalance(Card card) {
    return getEffectOn(card);
  }

  /** The treasury the unit may buy with at the market (Snapshot.computeLimit). */
  public int getBalance() {
    return getHealth();
  }

  public void setGoal(User user) {
    this.goal = user;
  }

  public void setIdentity(User user) {
    setGoal(user);
  }

  /**
   * Whether this actor may take the element in a swap (HostingState.canHostWith): the element is
   * its own.
   */
  public boolean canHost(Element element) {
    return equals(element.getOwner());
  }

  // Saved from version 9, 0 until the data sets it: the count HostingState checks for an actor's
  // last unit. Not saved: the occupant the codec Tile hands to its position's owner (assign).
  public int unitCount;

  public Unit assigned;

  public int getUnitCount() {
    return this.unitCount;
  }

  /**
   * Stored only; nothing in this class reads it back.
   */
  public void assign(Unit occupant) {
    this.assigned = occupant;
  }

  /** The actor's health, which Summary scales by the board's health maximum. */
  public int getHealthRatio(World world) {
    return getHealth();
  }

  public void setPrimaryStat(LevelValue stat) {
    this.primaryStat = stat;
  }

  public void setVisible(boolean z) {
    this.visible = z;
  }

  /**
   * Writes the card's slot for a real card, else the plain priority, matching getPriority(Card).
   */
  public void setPriority(Card card, int i) {
    if (card != null && !card.isUnset()) {
      this.priorityByCard.get(card)[0] = i;
    } else {
      setPriority(i);
    }
  }

  public void setDefaultCost(int i) {
    setCostMatrixValue(null, i);
  }

  /**
   * Leaves the old batch before joining the new one, and does nothing when the batch is the same,
   * so the unit is never added twice.
   */
  public void setContainer(Batch batch) {
    Batch oldBatch = this.container;
    if (oldBatch != batch) {
      if (oldBatch != null) {
        oldBatch.removePart(this);
      }
      this.container = batch;
      Batch newBatch = this.container;
      if (newBatch != null) {
        newBatch.addPart(this);
      }
    }
  }

  public void setTempStat(LevelValue stat) {
    this.secondaryStat = stat;
  }

  /**
   * Fills the bounds cache first if needed.
   */
  public int getBoundY(World world) {
    computeBounds(world);
    return this.cachedY;
  }

  public void resetDanger() {
    this.cachedDanger = -1;
  }

  /**
   * A settlement's population changed: drops the averages weighted by population and the summed
   * population.
   */
  public void refreshPopulation() {
    resetBoundX();
    resetDanger();
  }

  /**
   * A null card reads the default slot that create stores.
   */
  public int getCostMatrixValue(Card card) {
    return this.costMatrix.get(card)[0];
  }

  public void setHidden(boolean z) {
    this.hidden = z;
  }

  public void setCurrentTask(Invention invention) {
    this.currentTask = invention;
  }

  public void resetCost() {
    this.cachedCost = -1;
  }

  public void setCurrentStat(LevelValue stat) {
    this.currentStat = stat;
  }

  public int getBoundX(World world) {
    computeBounds(world);
    return this.cachedX;
  }

  // NationStatusPanel's and BoostSpell's names for the nation's happiness: the average over its
  // settlements, and the lowest one.
  public int getHealth(World world) {
    return getBoundX(world);
  }

  public int getMorale(World world) {
    return getBoundY(world);
  }

  public void setActionTime(long j) {
    this.actionTime = j;
  }

  /**
   * A null card is replaced by the world's default card, and a missing entry starts at -1. Owned
   * pieces, and pieces whose position belongs to this unit, are summed. If the tooltip's base item
   * matches the card, its output is scaled by the defense bonus: output 40 with defense 25 gives
   * 40*125/100 = 50. Otherwise the link's scaledMatching value is used, and pieces with neither
   * are skipped. The sum is cached until resetAttackCost or resetEffectCache.
   */
  public int computeAttackCost(Card card, World world) {
    if (this.attackCostCache == null) {
      this.attackCostCache = new StringMap<>(8);
    }
    if (card == null) {
      card = world.getDefaultCard();
    }
    if (!this.attackCostCache.containsKey(card)) {
      this.attackCostCache.put(card, new int[1]);
      this.attackCostCache.get(card)[0] = -1;
    }
    int i = this.attackCostCache.get(card)[0];
    if (i < 0) {
      int bonus = getStats().getDefense();
      i = 0;
      for (int i2 = 0; i2 < world.getPieceCount(); i2++) {
        Element element = world.getPieceAt(i2);
        // A piece counts if this unit owns it or if the element hosting it belongs to this unit.
        if ((element.hasOwner() && element.getOwnership().matches(this)) || equals(element.getPosition().getOwner())) {
          int h;
          if (element.hasTooltip() && ((card == null && element.getTooltip().getStats().isBaseItemFlagged()) || (card != null && card.equals(element.getTooltip().getStats().getBaseItemValue())))) {
            h = (element.getTooltip().getEnhancedOutput() * (bonus + 100)) / 100;
          } else {
            if (!element.hasLink()) {
              continue;
            }
            h = element.getLink().scaledMatching(world, card);
          }
          i += h;
        }
      }
      this.attackCostCache.get(card)[0] = i;
    }
    return i;
  }

  /**
   * 150 is stored as 100, and -5 as 0.
   */
  public void setMorale(int i) {
    this.morale = (byte) MathUtils.clamp(i, 0, 100);
  }

  public void resetLoad() {
    this.cachedLoad = -1;
  }

  /**
   * True as soon as any world invention passes canExecute; false for a world with no inventions.
   */
  public boolean canExecuteAny(World world) {
    for (int i = 0; i < world.getInventionCount(); i++) {
      if (canExecute(world, world.getInventionAt(i))) {
        return true;
      }
    }
    return false;
  }

  /**
   * An invention already held is ignored, so its status is added to stats only once.
   */
  public void enqueueTask(Invention invention) {
    if (!hasInvention(invention)) {
      this.tasks.add(invention);
      this.stats.add(invention.getStatus());
    }
  }

  public void resetDistance() {
    this.cachedDistance = -1;
  }

  /**
   * Builds a complete unit. Each per-card table gets one zeroed slot per world card, and
   * costMatrix also gets the null default key. stats and the task queue are set before setProfile,
   * which enqueues the profile's starting inventions into both. The cell is the board centre: on a
   * 40x30 board, tile (20,15).
   */
  public static Unit create(World world, Count position, Profile profile) {
    int width = world.getBoard().getWidth();
    int height = world.getBoard().getHeight();
    Unit unit = new Unit();
    unit.position = position;
    unit.goal = null;
    unit.destination = null;
    unit.visible = true;
    unit.tile = null;
    unit.timestamp = 0L;
    unit.payload = null;
    unit.profile = profile;
    unit.displayName = null;
    unit.active = true;
    unit.expiresAt = Long.MAX_VALUE;
    unit.parent = null;
    unit.container = null;
    unit.health = 0;
    unit.healthByCard = new StringMap<>(world.getCardCount());
    for (int i = 0; i < world.getCardCount(); i++) {
      unit.healthByCard.put(world.getCardAt(i), new int[1]);
      unit.healthByCard.get(world.getCardAt(i))[0] = 0;
    }
    unit.priority = 0;
    unit.priorityByCard = new StringMap<>(world.getCardCount());
    for (int i = 0; i < world.getCardCount(); i++) {
      unit.priorityByCard.put(world.getCardAt(i), new int[1]);
      unit.priorityByCard.get(world.getCardAt(i))[0] = 0;
    }
    unit.secondaryByCard = new StringMap<>(world.getCardCount());
    for (int i = 0; i < world.getCardCount(); i++) {
      unit.secondaryByCard.put(world.getCardAt(i), new int[1]);
      unit.secondaryByCard.get(world.getCardAt(i))[0] = 0;
    }
    unit.tertiaryByCard = new StringMap<>(world.getCardCount());
    for (int i = 0; i < world.getCardCount(); i++) {
      unit.tertiaryByCard.put(world.getCardAt(i), new int[1]);
      unit.tertiaryByCard.get(world.getCardAt(i))[0] = 0;
    }
    unit.setHidden(true);
    unit.setPrimaryStat(LevelValue.VAL_100);
    unit.setTempStat(LevelValue.VAL_100);
    unit.setLegacyBaseStat(LevelValue.VAL_100);
    unit.setMaxStat(LevelValue.VAL_100);
    unit.setStrength(LevelValue.VAL_100.getValue());
    unit.setCurrentStat(LevelValue.VAL_100);
    unit.setArmorValue(LevelValue.VAL_100.getValue());
    unit.readyTime = -1L;
    unit.actionTime = -1L;
    unit.morale = 10;
    unit.costMatrix = new StringMap<>(world.getCardCount());
    unit.costMatrix.put(null, new int[1]);
    unit.costMatrix.get(null)[0] = 0;
    for (int i = 0; i < world.getCardCount(); i++) {
      unit.costMatrix.put(world.getCardAt(i), new int[1]);
      unit.costMatrix.get(world.getCardAt(i))[0] = 0;
    }
    unit.setCurrentTask(null);
    unit.setTaskQueue(new TileSet<Invention>(64));
    unit.setPath(null);
    unit.setStats(Stats.zero());
    unit.setAbilities(TurnQueue.create());
    unit.setStance(ActorRegion.create(unit, width, height));
    unit.setVisual(DiplomacyState.create(unit));
    unit.setCell(world.getBoard().getTile(width / 2, height / 2));
    unit.setSight(EventList.create());
    unit.setProfile(profile);
    unit.actionCount = 0;
    unit.attackCount = 0;
    unit.defenseCount = 0;
    unit.moveCount = 0;
    unit.accumulatedCost = 0L;
    unit.reverseCost = 0L;
    return unit;
  }

  // A null card resets the first unset card's entry.
  public void resetAttackCost(Card card) {
    if (this.attackCostCache != null) {
      if (card == null) {
        for (int i = 0; i < this.attackCostCache.size(); i++) {
          if (this.attackCostCache.keyAt(i).isUnset()) {
            card = this.attackCostCache.keyAt(i);
            break;
          }
        }
      }
      if (card != null && this.attackCostCache.containsKey(card)) {
        this.attackCostCache.get(card)[0] = -1;
      }
    }
  }

  @Deprecated
  public void setMaxStat(LevelValue stat) {
    this.maxStat = stat;
  }

  public void setArmorValue(int i) {
    this.armorValue = (short) i;
  }

  public void setReadyTime(long j) {
    this.readyTime = j;
  }

  /**
   * True when actionTime is -1 or at least six turns have passed: with actionTime 10, from turn 10
   * + 6 = 16 on.
   */
  public boolean canActAt(World world) {
    long j = this.actionTime;
    return j == -1 || j + 6L <= world.getClock().getTurnCount();
  }

  public void setCostMatrixValue(Card card, int i) {
    this.costMatrix.get(card)[0] = i;
  }

  public boolean hasInvention(Invention invention) {
    return this.tasks.contains(invention);
  }

  public void resetBoundX() {
    this.cachedX = -1;
  }

  /**
   * Raises each owned, linked piece's population by i percent, and by at least 1: population 30
   * with i = 5 gives 150/100 = 1. Every such piece gains at least one. The summed strength cache
   * is then cleared and the board invalidated. i = 0 changes nothing.
   */
  public void scaleModifiers(World world, int i) {
    if (i != 0) {
      for (int i2 = 0; i2 < world.getPieceCount(); i2++) {
        Element element = world.getPieceAt(i2);
        if (element != null && element.hasOwner() && element.hasLink() && equals(element.getOwner())) {
          int t = (element.getLink().getPopulation() * i) / 100;
          if (t <= 0) {
            t = 1;
          }
          element.getLink().setPopulation((World) null, element.getLink().getPopulation() + t);
        }
      }
      resetDanger();
      world.getBoard().invalidate();
    }
  }

  public void setDestination(User user) {
    this.destination = user;
  }

  /**
   * True when there is no stored target or the clock has no side. The window is 8 turns when z is
   * set, else 3. At turn 20 with a 3-turn window, a timestamp of 17 or later passes. Otherwise the
   * stored millis must be no earlier than the side's millis less span times the window.
   */
  public boolean canReachTarget(ClockState clockState, GameTiming gameTiming, boolean z) {
    long j;
    if (this.tile == null || clockState.getSide() == null) {
      return true;
    }
    if (z) {
      j = 8L;
    } else {
      j = 3L;
    }
    if (clockState.getTurnCount() >= 0 && clockState.getTurnCount() <= Long.MAX_VALUE && this.timestamp >= clockState.getTurnCount() - j) {
      return true;
    }
    return this.tile.getMillis() >= clockState.getSide().getMillis() - (gameTiming.getSpan() * j);
  }

  /**
   * Stores a copy of the clock's side, not the side itself, together with the turn count; a null
   * clock state leaves both unchanged.
   */
  public void setTarget(ClockState clockState) {
    if (clockState != null) {
      this.tile = DateFormatter.SERIALIZER.copyOf(clockState.getSide());
      this.timestamp = clockState.getTurnCount();
    }
  }

  public void setPayload(byte[] bArr) {
    this.payload = bArr;
  }

  /**
   * The old profile's meta and starting inventions leave stats and the task set, then the new
   * profile's enter. An invention on the old starting list is removed even if it was gained
   * another way. One on both lists is removed and added back.
   */
  public void setProfile(Profile newProfile) {
    Profile oldProfile = this.profile;
    if (oldProfile != null) {
      this.stats.subtract(oldProfile.getMeta());
    }
    for (int i = 0; i < this.profile.getStartingInventions().length; i++) {
      removeTask(this.profile.getStartingInventions()[i]);
    }
    this.profile = newProfile;
    for (int i2 = 0; i2 < this.profile.getStartingInventions().length; i2++) {
      enqueueTask(this.profile.getStartingInventions()[i2]);
    }
    Profile currentProfile = this.profile;
    if (currentProfile != null) {
      this.stats.add(currentProfile.getMeta());
    }
  }

  public void setDisplayName(String str) {
    this.displayName = str;
  }

  public void setActive(boolean z) {
    this.active = z;
  }

  public void setExpiresAt(long j) {
    this.expiresAt = j;
  }

  /**
   * Matches the same batch object or an equal batch; with no container, only a null argument
   * matches.
   */
  public boolean isContainedIn(Batch batch) {
    Batch current = this.container;
    if (current == batch) {
      return true;
    }
    if (current != null) {
      return current.equals(batch);
    }
    return false;
  }

  /**
   * A real card gets its healthByCard slot clamped to ±10,000,000 without touching the cost
   * totals. A null or unset card goes through setHealth, which also books the change.
   */
  public void setTerrainCostValue(Card card, int i) {
    if (card != null && !card.isUnset()) {
      this.healthByCard.get(card)[0] = MathUtils.clamp(i, -10000000, 10000000);
    } else {
      setHealth(i);
    }
  }

  /**
   * Sums scaledCost over the pieces this unit owns that have a link, once per card, until
   * resetMoveCost or resetCostCache marks the entry -1.
   */
  public int computeMoveCost(Card card, World world) {
    if (this.moveCostCache == null) {
      this.moveCostCache = new StringMap<>(8);
    }
    if (card == null) {
      card = world.getDefaultCard();
    }
    if (!this.moveCostCache.containsKey(card)) {
      this.moveCostCache.put(card, new int[1]);
      this.moveCostCache.get(card)[0] = -1;
    }
    int i = this.moveCostCache.get(card)[0];
    if (i < 0) {
      i = 0;
      for (int i2 = 0; i2 < world.getPieceCount(); i2++) {
        Element element = world.getPieceAt(i2);
        if (element.hasOwner() && element.getOwnership().matches(this) && element.hasLink()) {
          i += element.getLink().scaledCost(world, card);
        }
      }
      this.moveCostCache.get(card)[0] = i;
    }
    return i;
  }

  // A null card resets the first unset card's entry.
  public void resetMoveCost(Card card) {
    if (this.moveCostCache != null) {
      if (card == null) {
        for (int i = 0; i < this.moveCostCache.size(); i++) {
          if (this.moveCostCache.keyAt(i).isUnset()) {
            card = this.moveCostCache.keyAt(i);
            break;
          }
        }
      }
      if (card != null && this.moveCostCache.containsKey(card)) {
        this.moveCostCache.get(card)[0] = -1;
      }
    }
  }

  // With next set, checks the turn after the current one.
  public static boolean isCycleEnd(World world, boolean next) {
    boolean seasonal = world.getBoard().getClimate().isHasDays();
    boolean result = false;
    if (seasonal) {
      CalendarDate.Quarter phase = world.getBoard().getClimate().getDay();
      CalendarDate.Quarter checked = next ? CalendarDate.Quarter.getAll()[(phase.ordinal() + 1) % CalendarDate.Quarter.getAll().length] : phase;
      int turn = world.getBoard().getClimate().getMonth();
      int length = world.getBoard().getClimate().getMonthCount();
      return checked == CalendarDate.Quarter.Q4 && (turn == length / 2 || turn == length) ? true : result;
    }
    int turn = world.getBoard().getClimate().getMonth();
    return (next ? turn + 1 : turn) == world.getBoard().getClimate().getMonthCount() ? true : result;
  }

  @Deprecated
  public void setLegacyBaseStat(LevelValue stat) {
    this.baseStat = stat;
  }

  @Deprecated
  public void setBaseStat(LevelValue stat) {
    this.baseStat = stat;
  }

  public void setStrength(int i) {
    this.strength = (short) i;
  }

  /**
   * True when readyTime is -1 or at least one turn has passed since it.
   */
  public boolean isReady(World world) {
    long j = this.readyTime;
    return j == -1 || j + 1L <= world.getClock().getTurnCount();
  }

  // The nation panel offers each festival only while its order can be given now.
  public boolean canDistributeMoney(World world) {
    return ShieldSpell.create(this, world, null, this) != null;
  }

  public boolean canHoldFertilityFestival(World world) {
    return ArmorSpell.create(this, world, null, this) != null;
  }

  /**
   * Needs the invention enabled, enough years elapsed, the invention not yet held and every
   * prerequisite held; an empty prerequisite list always passes.
   */
  public boolean canExecute(World world, Invention invention) {
    if (invention.isEnabled()) {
      return world.getBoard().getClimate().yearsSince(world) >= invention.getTurns() && !hasInvention(invention) && allTasksAvailable(invention.getPrerequisites());
    }
    return false;
  }

  public boolean allTasksAvailable(Invention[] inventions) {
    for (int i = 0; i < inventions.length; i++) {
      if (!hasInvention(inventions[i])) {
        return false;
      }
    }
    return true;
  }

  /**
   * Only a held invention is removed, so its status is subtracted from stats once.
   */
  public void removeTask(Invention invention) {
    if (hasInvention(invention)) {
      this.tasks.remove(invention);
      this.stats.subtract(invention.getStatus());
    }
  }

  public final void setTaskQueue(TileSet<Invention> taskQueue) {
    this.tasks = taskQueue;
  }

  // The owner's tile set: map tiles add and remove the keys of the units standing on them.
  public final TileKeys tileKeys = new TileKeys();

  public TileKeys getTileSetValue() {
    return this.tileKeys;
  }

  /**
   * The keys of the units on the owner's tiles. Not saved; the morale the owner brings to a city's
   * strength (ResidentFormatter.computeStrength) is the owner's own saved morale.
   */
  public final class TileKeys extends TileSet<Count> {
    public int getMorale() {
      return Unit.this.getMorale();
    }
  }

  /**
   * Swaps the path profile's meta in stats: the old path's meta comes out and the new one's goes
   * in; null on either side is skipped.
   */
  public void setPath(Envelope envelope) {
    Envelope oldPath = this.path;
    if (oldPath != null) {
      this.stats.subtract(oldPath.getProfile().getMeta());
    }
    this.path = envelope;
    Envelope newPath = this.path;
    if (newPath != null) {
      this.stats.add(newPath.getProfile().getMeta());
    }
  }

  public final void setStats(Stats stats) {
    this.stats = stats;
  }

  public final void setAbilities(TurnQueue turnQueue) {
    this.abilities = turnQueue;
  }

  public final void setStance(ActorRegion stance) {
    this.stance = stance;
  }

  public final void setVisual(DiplomacyState state) {
    this.visual = state;
  }

  public void setCell(Tile hex) {
    this.cell = hex;
  }

  public final void setSight(EventList session) {
    this.sight = session;
  }

  /**
   * Adds i to each owned, linked piece's unrest through setLoyalty, then clears the cached average
   * so getBoundX recomputes it; i = 0 changes nothing.
   */
  public void adjustCost(World world, int i) {
    if (i != 0) {
      for (int i2 = 0; i2 < world.getPieceCount(); i2++) {
        Element element = world.getPieceAt(i2);
        if (element != null && element.hasOwner() && element.hasLink() && equals(element.getOwner())) {
          element.getLink().setLoyalty(element.getLink().getUnrest() + i);
        }
      }
      resetBoundX();
    }
  }

  /**
   * Whether this nation's pieces show their status to the given member (TileRenderer's status
   * icons for pieces without size, the twin of Size.matches for sized ones): only to itself.
   */
  public boolean isVisibleTo(Unit member) {
    return equals(member);
  }

  // Layers of owned, revealed tiles are collected once and then reused.
  public boolean isVisibleTo(World world, Layer layer) {
    if (layer == null) {
      return true;
    }
    if (!this.visitsBuilt) {
      Board board = world.getBoard();
      int width = board.getWidth();
      int height = board.getHeight();
      for (int i = 0; i < height; i++) {
        for (int i2 = 0; i2 < width; i2++) {
          Tile tileAt = board.getTile(i2, i);
          if (tileAt.belongsTo(this) && getStanceValue().isRevealedAt(i2, i)) {
            this.visitedSet.add(tileAt.getStructureType());
          }
        }
      }
      this.visitsBuilt = true;
    }
    return this.visitedSet.contains(layer);
  }

  /**
   * Scans every owned tile and checks each neighbour for the directions from index 1 of
   * Direction's values. The y offset depends on the column. Returns at the first in-bounds
   * neighbour owned by the other unit.
   */
  public boolean hasAttackPathTo(World world, Unit other) {
    Board board = world.getBoard();
    int width = board.getWidth();
    int height = board.getHeight();
    for (int i = 0; i < height; i++) {
      for (int i2 = 0; i2 < width; i2++) {
        if (board.getTile(i2, i).belongsTo(this)) {
          // Index 0 of the directions is skipped.
          for (int i3 = 1; i3 < Direction.getValues().length; i3++) {
            Direction direction = Direction.getValues()[i3];
            int x = direction.getDeltaX() + i2;
            int y = direction.getDeltaY(i2) + i;
            if (board.isInBounds(x, y) && board.getTile(x, y).belongsTo(other)) {
              return true;
            }
          }
        }
      }
    }
    return false;
  }

  public void resetTimes() {
    this.accumulatedCost = 0L;
    this.reverseCost = 0L;
  }

  /**
   * Starts from the profile name; when the controller has an account, an AI marker or the
   * account's description is appended in parentheses.
   */
  public String describe(BoardHost host) {
    String name = PhoneNumberFacade.normalize(getProfile().getName());
    if (getGoal() != null) {
      Account account = host.findPlayerInfo(getGoal());
      if (account != null) {
        if (AiLevel.isAi(account.getUser())) {
          name = name + " (" + PhoneNumberFacade.normalize("AI[i18n]: AI") + ")";
        } else {
          name = name + " (" + PhoneNumberFacade.normalize(account.getDescription()) + ")";
        }
      }
    }
    return name;
  }

  // Whether this unit allows a random spawn of the given category (RandomSpawnAction): a category
  // is the invention needed, and no category needs none.
  public boolean getLabel(Invention category) {
    return category == null || hasInvention(category);
  }

  /**
   * A set display name wins over the profile's localized name.
   */
  public String getLabel(AppLocale locale) {
    String str = this.displayName;
    if (str != null) {
      return str;
    }
    return this.profile.formatName(locale);
  }

  /**
   * Uses the default locale, like toString.
   */
  @Override
  public String getName() {
    return getLabel(AppLocale.getDefault());
  }

  public int getFood() {
    return food;
  }

  public int getSupplies() {
    return supplies;
  }

  public Demand getFoodDemand() {
    return foodDemand;
  }

  public Demand getSupplyDemand() {
    return supplyDemand;
  }

  /**
   * What is demanded of one of the nation's stocks in a turn.
   */
  public static final class Demand {
    /**
     * Demand for one turn, compared with food or supplies by the low-on-food notice; 0 until set.
     */
    public int total;

    public int getTotal() {
      return total;
    }
  }
}
