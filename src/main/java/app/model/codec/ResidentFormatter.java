package app.model.codec;

import app.glyph.error.RecoverableError;
import app.glyph.error.RuntimeWrapperException;
import app.logging.Logs;
import app.loader2.NullableCodec;
import app.cache.StringMap;
import app.cache.TileSet;
import app.locale.AppLocale;
import app.math.MathUtils;
import app.format.number.CompactFormat;
import app.phone.util.PhoneNumberFacade;
import app.phone.util.StringUtils;
import app.brush.shape.ScenarioProvider;
import app.game.save.World;
import app.game.map.CalendarDate;
import app.game.map.Tile;
import app.diplomacy.Envelope;
import app.diplomacy.Stats;
import app.diplomacy.Unit;
import app.model.card.Card;
import app.civ.Element;
import app.civ.ElementData;
import app.estate.codec.Army;
import app.estate.codec.Estate;
import game.map.hex.Size;

/**
 * The Civ component.
 */
public final class ResidentFormatter extends UnitComponent {

	/**
	 * The codec for the Civ component.
	 */
	public static final NullableCodec<ResidentFormatter, World> CODEC = new UnitCodec();
	// Package-private: UnitCodec writes and reads these fields in this order.
	String label;
	Size largeness;
	int population;
	byte loyalty;
	StringMap<Envelope, Byte> resources;
	int unrest;
	byte happiness;
	byte mood;
	TileSet<Estate> decrees;
	long[] decreeTurns;
	Stats owner;
	int garrisonCount;
	int siegeTurns;
	int wallLevel;
	int gold;
	private String displayName;
	private String displayText;
	private AppLocale cachedLocale;
	private int cachedTotal = Integer.MIN_VALUE;
	private int cachedLimit = Integer.MIN_VALUE;
	// Turns left in which the city's last defend, attack, restore or claim order still holds
	// (set by those orders, counted down each turn; not saved).
	private int defendTurns;
	private int attackTurns;
	private int restoreTurns;
	private int claimTurns;
	// Saved from version 3 (UnitCodec), 0 until the data sets it: the city's priority, by which
	// PriorityComparator orders elements (below 50 first).
	int priority;

	/**
	 * Groups digits in threes with an apostrophe, e.g. 1234567 becomes "1'234'567" and 1005
	 * becomes "1'005". Values below 1000, including negatives, skip the loop and are returned
	 * unchanged.
	 */
	public static String format(int value) {
		String result = "";
		while (value >= 1000) {
			// Each lower group is zero-padded to three digits so that inner zeros survive, e.g. 5
			// becomes "005".
			result = "'" + StringUtils.padDecimal(value % 1000, 3) + result;
			value /= 1000;
		}
		return value + result;
	}

	public static String formatCount(int value) {
		return CompactFormat.COMPACT.format(value);
	}

	/**
	 * Gets the happiness value of this city.
	 *
	 * @return The happiness value of this city.
	 */
	public int getLoyalty() {
		return happiness;
	}

	public int getHappiness() {
		return happiness;
	}

	public int getPriority() {
		return priority;
	}

	/** Sets the happiness of the city, in percent (the scenario editor's happiness field). */
	public void setHappiness(final int value) {
		happiness = (byte) MathUtils.clamp(value, 0, 100);
	}

	/**
	 * Gets the influence level for the largeness of this city.
	 *
	 * @return The influence level for the largeness of this city.
	 */
	public int getLargenessLevel() {
		return TownDefinition.influenceOf(largeness);
	}

	/**
	 * Gets the largeness of this city.
	 *
	 * @return The largeness of this city.
	 */
	public Size getLargeness() {
		return largeness;
	}

	/**
	 * Gets the name of this component's city. Falls back to the default label of the
	 * definition if no label is set.
	 *
	 * @return The name of this component's city.
	 */
	public String getDisplayName() {
		final String name = this.label;
		if (name != null) return name;
		return getDefinition().labelFor(getUnit().getPosition().getTile());
	}

	/**
	 * Gets the label set for this city, or null when none is set.
	 *
	 * @return The label of this city, or null.
	 */
	public String getName() {
		return label;
	}

	/**
	 * Gets the rank of the owning component.
	 *
	 * @return The rank of the owning component.
	 */
	public int getGoldIncome() {
		return getUnit().getSize().getStackSize();
	}

	/**
	 * Gets the maximum resident value of the definition.
	 *
	 * @return The maximum resident value.
	 */
	public int getFoodConsumption() {
		return getDefinition().getMaxResidents();
	}

	/**
	 * Gets the minimum resident value of the definition.
	 *
	 * @return The minimum resident value.
	 */
	public int getShieldConsumption() {
		return getDefinition().getMinResidents();
	}

	/**
	 * Adds a decree to the city if it is not present yet and adds its stats to the
	 * owner stats.
	 *
	 * @param decree The decree instance to add.
	 */
	public void addDecree(final Estate decree) {
		if (!containsDecree(decree)) {
			decrees.add(decree);
			owner.add(decree.getFallback());
			applyToEstate(decree);
		}
	}

	/**
	 * Gets the output of the matching decrees scaled by the decree bonus.
	 *
	 * @param world The world instance.
	 * @param card A card to filter with.
	 * @return The scaled output.
	 */
	public int scaledMatching(final World world, final Card card) {
		return computeBonus(world, card) * countMatching(world, card) / 100;
	}
	/**
	 * Gets the number of turns this city has been sieged for.
	 *
	 * @return The number of turns this city has been sieged for.
	 */
	public int getSiegeTurns() {
		return siegeTurns;
	}

	/**
	 * Gets the loyalty of this city.
	 *
	 * @return The loyalty of this city.
	 */
	public int getUnrest() {
		return loyalty;
	}

	/**
	 * Sets the largeness of the city. A largeness above the maximum largeness is
	 * reduced to the maximum and an error is logged.
	 *
	 * @param size The largeness.
	 */
	public void setLargeness(final Size size) {
		// Compares by ordinal, so the order of the Size constants defines what counts as larger. A
		// size above the definition's maximum is replaced by that maximum.
		this.largeness = size.ordinal() > getDefinition()
				.getLargenessMax()
				.ordinal() ? getDefinition().getLargenessMax() : size;
		// Reference comparison is enough because enum constants are singletons. The error is
		// logged only when clamping took place.
		if (this.largeness != size) Logs.error("Cannot enlarge CompCiv to " + this.largeness + ".");
	}

	/**
	 * Computes the income of this city.
	 *
	 * @param world The world instance.
	 * @return The income.
	 */
	public int computeIncome(final World world) {
		return computeYield(world, false);
	}

	/**
	 * Gets the owner stats of this city.
	 *
	 * @return The owner stats of this city.
	 */
	public Stats getOwner() {
		return owner;
	}

	/**
	 * Sets the wall bonus for this city.
	 *
	 * @param value The wall bonus for this city.
	 */
	public void setWallBonus(final int value) {
		this.wallLevel = value;
	}

	/**
	 * Sets the gold value for this city.
	 *
	 * @param value The gold value for this city.
	 */
	public void setGold(final int value) {
		this.gold = value;
	}

	/**
	 * Sets the loyalty of the city.
	 *
	 * @param value The loyalty.
	 */
	public void setLoyalty(final int value) {
		// Loyalty is kept in the range 0..100, so it fits in the byte field.
		final byte v = (byte) MathUtils.clamp(value, 0, 100);
		// The owning player is refreshed only on a real change and only when the size is assigned.
		if (loyalty != v) {
			loyalty = v;
			final Element element = getUnit();
			if (element.hasSize() && element.getSize().isAssigned()) {
				final Unit reference = element.getSize()
						.getPlayer();
				reference.resetBoundX();
			}
		}
	}

	/**
	 * Computes the strength of this city.
	 *
	 * @param world The world instance.
	 * @return The strength of this city.
	 */
	public int computeStrength(final World world) {
		return computeStrength(world, false);
	}
	/**
	 * Gets the total number of decrees.
	 *
	 * @return The total number of decrees.
	 */
	public int getDecreeCount() {
		return getDefinition().armies.length;
	}

	/**
	 * Sums the output of all active decrees matching the requested card.
	 *
	 * @param world The world instance.
	 * @param card The card to match.
	 * @return The output.
	 */
	public int countMatching(final World world, final Card card) {
		// A garrisoned, sieged or disloyal city yields nothing. These are the same three guards
		// used by the offense and defense computations.
		if (garrisonCount != 0) return 0;
		if (siegeTurns != 0) return 0;
		if (loyalty < world.getBoard().getSettings().getMinLoyalty()) return 0;
		int result = 0;
		// Walks the world's estates rather than the city's own set, so the world's estate order is
		// the summing order.
		for (int i = 0; i < world.getEstateCount(); i++) {
			final Estate decree = world.getEstate(i);
			if (containsDecree(decree) && card.equals(decree.getOutput())) {
				result += decree.getTier();
			}
		}
		return result;
	}

	/**
	 * Gets the maximum level.
	 *
	 * @return The maximum level.
	 */
	public int getFoodYield() {
		return getDefinition().getMaxLevel();
	}

	/**
	 * Gets the minimum level.
	 *
	 * @return The minimum level.
	 */
	public int getShieldYield() {
		return getDefinition().getMinLevel();
	}

	/**
	 * Sets the number of turns the city has been sieged for. Will only notify the owner
	 * if there is a real change.
	 *
	 * @param value The number of turns the city has been sieged for.
	 */
	public void setSiegeTurns(final int value) {
		if (value != siegeTurns) {
			siegeTurns = value;
			if (getUnit().hasSize() && getUnit().getSize().isAssigned()) getUnit()
					.getSize()
					.getPlayer()
					.resetAttackCost((Card) null);
		}
	}

	/**
	 * Calculates the total costs of all active decrees for the requested card.
	 *
	 * @param world The world instance.
	 * @param card The card to get the costs for.
	 * @return The total costs.
	 */
	public int sumCosts(final World world, final Card card) {
		int result = 0;
		for (int i = 0; i < world.getEstateCount(); i++) {
			final Estate r = world.getEstate(i);
			if (containsDecree(r)) {
				result += r.costOf(card);
			}
		}
		return result;
	}

	/**
	 * Gets the total costs for the city scaled by the decree bonus.
	 *
	 * @param world The world instance.
	 * @param card The card to get the costs for.
	 * @return The scaled total costs for the city.
	 */
	public int scaledCost(final World world, final Card card) {
		return computeBonus(world, card) * sumCosts(world, card) / 100;
	}

	/**
	 * Initializes the decree turns to the smallest long value.
	 */
	public void resetDecreeTurns() {
		for (int i = 0; i < decreeTurns.length; i++)
			decreeTurns[i] = Long.MIN_VALUE;
	}

	/**
	 * Checks if this city has the requested decree active.
	 *
	 * @param decree The decree to check.
	 * @return True if the decree is active.
	 */
	public boolean containsDecree(final Estate decree) {
		return decrees.contains(decree);
	}

	/**
	 * Removes null entries from the army definitions.
	 */
	public void clearDecreeTurns() {
		// First counts the null entries so the array is rebuilt only when at least one exists.
		int numberOfNulls = 0;
		for (int i = 0; i < getDefinition().armies.length; i++) {
			if (getDefinition().armies[i] == null) numberOfNulls++;
		}
		if (numberOfNulls < 1) return;
		// Compacts the array and keeps the order of the non-null entries. This replaces the array
		// on the shared definition, so the indices used by decreeTurns in every city of that
		// definition shift with it.
		final Army[] newDecrees = new Army[getDefinition().armies.length - numberOfNulls];
		int realIndex = 0;
		for (int i = 0; i < getDefinition().armies.length; i++) {
			if (getDefinition().armies[i] != null) {
				newDecrees[realIndex] = getDefinition().armies[i];
				realIndex++;
			}
		}
		getDefinition().armies = newDecrees;
	}

	/**
	 * Lets the decree update itself for the player owning this city, if any.
	 *
	 * @param decree The decree.
	 */
	public final void applyToEstate(final Estate decree) {
		final Element element = getUnit();
		if (element.hasSize() && element.getSize().isAssigned()) {
			decree.applyConsumed(element.getSize().getPlayer());
			decree.applyOutput(element.getSize().getPlayer());
		}
	}

	/**
	 * Gets the garrison count.
	 *
	 * @return The garrison count.
	 */
	public int getGarrison() {
		return garrisonCount;
	}

	/**
	 * Sets the garrison count. Will only notify the owner if there is a real change.
	 *
	 * @param value The garrison count.
	 */
	public void setGarrison(final int value) {
		if (value != garrisonCount) {
			garrisonCount = value;
			if (getUnit().hasSize() && getUnit().getSize().isAssigned()) getUnit()
					.getSize()
					.getPlayer()
					.resetAttackCost((Card) null);
		}
	}

	/**
	 * Gets the resident cap for the current largeness of the city.
	 *
	 * @return The resident cap for the current largeness.
	 */
	public int getCulture() {
		return residentCapFor(largeness);
	}

	/**
	 * Gets the definition for this city.
	 *
	 * @return The definition for this city.
	 */
	public TownDefinition getDefinition() {
		return getUnit().getRecord().getLink();
	}

	/** The city's type, its definition (YieldCalculator.itemYield reads its strength). */
	public TownDefinition getType() {
		return getDefinition();
	}

	/**
	 * Applies a decree to this city. May alter the loyalty and the population and
	 * records the turn the decree was applied in.
	 *
	 * @param world The world instance.
	 * @param army The reinforcements to apply.
	 */
	public void applyDecree(final World world, final Army army) {
		// The army level is added to the current loyalty, and setLoyalty clamps the result to
		// 0..100.
		if (army.hasLevel()) setLoyalty(getUnrest() + army.getLevel());
		// The count is a percent change. For example, a count of 20 with a population of 1000
		// gives 1000 * 120 / 100 = 1200, and a count of -50 halves the population. The result is
		// then clamped by setPopulation.
		if (army.hasCount()) setPopulation(
				world,
				population * (army.getCount() + 100) / 100
		);
		final int index = hasDecree(army);
		// The turn is recorded only for armies listed in the definition. canRecruitArmy compares
		// this turn against the army's delay.
		if (index >= 0) decreeTurns[index] = world.getClock().getTurn();
	}

	/**
	 * Gets the wall bonus.
	 *
	 * @return The wall bonus.
	 */
	public int getWallBonus() {
		return wallLevel;
	}

	/**
	 * Checks if the city is currently sieged.
	 *
	 * @return True if the city is currently sieged.
	 */
	public boolean isSieged() {
		return siegeTurns != 0;
	}

	/**
	 * Checks if an army is stationed in the city.
	 *
	 * @return True if an army is stationed in the city.
	 */
	public boolean hasGarrison() {
		return garrisonCount != 0;
	}

	/**
	 * Checks if the city has walls. This is computed from the gold value of the city.
	 *
	 * @return True if the city has walls.
	 */
	public boolean hasWalls() {
		return gold != 0;
	}

	/**
	 * Gets the gold base of this city.
	 *
	 * @return The base gold.
	 */
	public int getGoldBase() {
		return gold;
	}

	/**
	 * Gets the population of the city.
	 *
	 * @return The population of the city.
	 */
	public int getPopulation() {
		return population;
	}

	/**
	 * Sets the label of this city and clears the cached display text.
	 *
	 * @param label The label of this city. May be null.
	 */
	public void setLabel(final String label) {
		this.label = label;
		this.cachedLocale = null;
	}

	/**
	 * Computes the resident cap for a given largeness.
	 *
	 * @param largeness The largeness.
	 * @return The resident cap for a given largeness.
	 */
	public static int residentCapFor(final Size largeness) {
		return TownDefinition.getResidentCap(largeness);
	}

	/**
	 * Sets the population of the city. Will recompute the largeness.
	 *
	 * @param world The world instance. May be null.
	 * @param value The population of the city.
	 */
	public void setPopulation(final World world, final int value) {
		// The lower bound is getMaxSize (500) and the upper bound is the resident cap of the
		// maximum largeness. The largeness is then derived from the clamped value.
		population = MathUtils.clamp(
				value,
				getDefinition().getMaxSize(),
				getDefinition().getLargenessValue()
		);
		setLargeness(getDefinition().getLargenessFor(population));
		// A null world still updates the population and largeness, but skips the board change mark
		// and the player refresh.
		if (world != null) {
			world.getBoard().resetCachedStat();
			if (getUnit().hasSize() && getUnit().getSize().isAssigned()) getUnit()
					.getSize()
					.getPlayer()
					.refreshPopulation();
		}
	}

	/**
	 * Computes the strength of this city from the point of offensive.
	 *
	 * @param world The world instance.
	 * @param attacker An attacker civ instance. May be null.
	 * @param attackerStats The attacker stats.
	 * @return The strength of this city from the point of offensive.
	 */
	public int computeOffense(final World world, final Unit attacker, final Stats attackerStats) {
		if (garrisonCount != 0) return 0;
		if (siegeTurns != 0) return 0;
		if (attacker != null) if (loyalty < world.getBoard().getSettings().getMinLoyalty())
				return 0;
		// Without an attacker, both the percent modifier and the attacker modifier default to 100.
		final int mod = attacker != null ? attacker.getMaxStat().getPercent() : 100;
		final long religion = getUnrest();
		// Uses long arithmetic to avoid overflow. For a population of 1000 this is the cube root
		// of 4e13, about 34200, so the pop factor grows with the cube root of the population.
		final long pop = (long) MathUtils.cubeRoot(population * 40000000000L);
		// Takes a square root of a square root with scaling, which is roughly 10 times the fourth
		// root of the area. For example, an area of 100 gives intSqrt(10000) = 100, then
		// intSqrt(10000) = 100.
		final long size = MathUtils.intSqrt(MathUtils.intSqrt(getUnit().getDimensions().getArea() * 100) * 100);
		final long defensive = getUnit().getDimensions()
				.getDivisor();
		int attackerMod = attacker != null ? attacker.getStats().getAttack() : 100;
		attackerMod = (attackerMod + attackerStats.getAttack()) / 2;
		// Integer division is applied at each step in left-to-right order, so reordering these
		// factors changes the truncation. The loyalty value (0..100) acts as a final percentage.
		return (int) (pop * size / defensive * world.getBoard().getSettings().getOffenseFactor() / 1000000L * mod / 100L * (attackerMod + 100) / 100L * religion / 100L);
	}

	/**
	 * Computes the strength of this city.
	 *
	 * @param world The world instance.
	 * @param water True if the city is naval.
	 * @return The strength of this city.
	 */
	public int computeStrength(final World world, final boolean water) {
		// getPlayer may be null for an unowned city. In that case the fixed unowned strength from
		// the settings is returned.
		final Unit reference = getUnit().getSize().getPlayer();
		if (reference != null) {
			int complicationRate;
			int heed;
			// An AI owner below the minimum loyalty gets no complication rate, and gets full heed
			// only while heed is inactive.
			if (reference.isAi() && loyalty < world.getBoard()
					.getSettings()
					.getMinLoyalty()) {
				heed = Unit.isHeedActive(world) ? 0 : 100;
				complicationRate = 0;
			}
			else {
				heed = Unit.isHeedActive(world) ? reference.getMaxStat().getPercent() : 100;
				complicationRate = reference.getCurrentStat().getPercent();
			}
			// The naval supply percent applies only when the city is on water, supply exists, and
			// the player holds some of the supply card. Otherwise the armor value is used.
			int travels = water && world.hasSupply() && reference.getEffectOn(world.getSupplyCard()) > 0 ?
					reference.getPrimaryStatValue().getPercent() :
					reference.getArmorValue();
			int reign = getUnit().getEnvironment()
					.getModifiers()
					.getMorale();
			reign = (reference.getTileSetValue().getMorale() + reign) / 2;
			// A travels value of 100 is neutral. Each 50 points above or below it adds or
			// subtracts one supplyFactor.
			return world.getBoard().getSettings().getBaseStrength() + reign + world.getBoard()
					.getSettings()
					.getHeedBonus(heed) + world.getBoard()
					.getSettings()
					.getComplicationBonus(complicationRate) + (travels - 100) * world.getBoard()
					.getSettings()
					.getSupplyFactor() / 50;
		}
		return world.getBoard().getSettings().getUnownedStrength();
	}

	/**
	 * Checks if the definition marks the city as capital and the city is neither
	 * garrisoned nor sieged.
	 *
	 * @return True if the city is an active capital.
	 */
	public boolean isActive() {
		return getDefinition().isCapital() && !hasGarrison() && !isSieged();
	}

	/**
	 * Computes the defense strength of this city.
	 *
	 * @param world The world instance.
	 * @return The defense strength of this city.
	 */
	public int computeDefense(final World world) {
		// The defense value is scaled by the definition's capital percentage. A capital of 0
		// therefore yields 0.
		return computeDefenseValue(world, null, owner) * getDefinition().getCapital() / 100;
	}

	/**
	 * Checks if the city can take the requested decree.
	 *
	 * @param world The world instance.
	 * @param decree The decree to check.
	 * @return True if the city can take the requested decree.
	 */
	public boolean canAddDecree(final World world, final Estate decree) {
		if (isSieged()) return false;
		if (containsDecree(decree)) return false;
		if (!getDefinition().allows(decree)) return false;
		final Unit reference = getUnit().getSize().getPlayer();
		// An unowned city can never take a decree. The decree's subs must already be present in
		// the city.
		if (reference != null && reference.allTasksAvailable(decree.getOutputs())) {
			if (!allApplicable(decree.getSubs())) return false;
			return true;
		}
		return false;
	}

	/**
	 * Checks if all the requested decrees are present.
	 *
	 * @param decrees The decrees to check.
	 * @return True if all the requested decrees are present.
	 */
	public boolean allApplicable(final Estate[] decrees) {
		for (int i = 0; i < decrees.length; i++) {
			if (!containsDecree(decrees[i])) return false;
		}
		return true;
	}

	/**
	 * Removes the requested decree and subtracts its stats from the owner stats.
	 *
	 * @param decree The decree.
	 */
	public void removeDecree(final Estate decree) {
		if (containsDecree(decree)) {
			decrees.remove(decree);
			owner.subtract(decree.getFallback());
			applyToEstate(decree);
		}
	}

	/**
	 * Computes the bonus in percent from how well the resources used by the matching
	 * decrees are covered.
	 *
	 * @param world The world instance.
	 * @param card A card to filter with. Or null if no filter is desired.
	 * @return The bonus in percent.
	 */
	public final int computeBonus(final World world, final Card card) {
		final Unit reference = getUnit().getSize().getPlayer();
		if (reference != null) {
			// Starts at 100 percent. Each resource used by a matching enabled decree can lower it
			// to the fraction of demand that can be covered. For example, a demand of 200 against
			// stock plus income of 50 gives 25. It never rises above 100.
			int result = 100;
			for (int i = 0; i < world.getEstateCount(); i++) {
				final Estate decree = world.getEstate(i);
				if (!containsDecree(decree)) continue;
				if (!decree.isReady()) continue;
				// A null or generic card matches universal decrees, while a specific card matches
				// only decrees of that card.
				if ((card == null || card.isUnset()) && decree.isOutputFree()
						|| (card != null && card.equals(decree.getOutput()))) {
					for (int k = 0; k < world.getCardCount(); k++) {
						final Card reSource = world.getCard(k);
						if (decree.hasConsumed(world.getCard(k))) {
							final int total = reference.computeMoveCost(reSource, world);
							// Resources with no demand are skipped, which also avoids dividing by
							// zero.
							if (total > 0) {
								final int consume =
										reference.getEffectOn(reSource) + reference.computeAttackCost(reSource, world);
								if (total > consume) {
									final int current = consume * 100 / total;
									if (current < result) result = current;
								}
							}
						}
					}
				}
			}
			return result;
		}
		return 100;
	}

	/**
	 * Checks if the city can reinforce the requested army.
	 *
	 * @param world The world instance.
	 * @param army The reinforcements.
	 * @return True if the city can reinforce the requested army.
	 */
	public boolean canRecruitArmy(final World world, final Army army) {
		// Short-circuit order matters here. canRecruit returns false when the army is not in the
		// definition, so hasDecree cannot give -1 as an array index below.
		return canRecruit(world, army) && getUnit().getSize()
				.getStackSize() <= army.getCooldown() &&
				decreeTurns[hasDecree(army)] + army.getDelay()
						<= world.getClock().getTurn();
	}

	/**
	 * Gets the index of the army within the definition's armies.
	 *
	 * @param army The army to look up.
	 * @return The index of the army, or -1 if it is not defined.
	 */
	public final int hasDecree(final Army army) {
		for (int i = 0; i < getDefinition().armies.length; i++)
			if (army.equals(getDefinition().armies[i])) return i;
		return -1;
	}

	/**
	 * Whether the army was applied here and its delay has not run out yet (PieceInfoPanel's
	 * assigned mark); the counterpart of the turn check in canRecruitArmy. The army must be in
	 * the definition (canRecruit), as there.
	 */
	public boolean isAssigned(final World world, final Army army) {
		return decreeTurns[hasDecree(army)] + army.getDelay() > world.getClock().getTurn();
	}

	/**
	 * Gets the reinforcement at the specified index.
	 *
	 * @param index The index.
	 * @return The reinforcement at the specified index.
	 */
	public Army getDecreeAt(final int index) {
		return getDefinition().armies[index];
	}

	/**
	 * Sets the owner stats of this city.
	 *
	 * @param owner The owner stats of this city.
	 */
	public final void setOwner(final Stats owner) {
		this.owner = owner;
	}

	/**
	 * Takes the stats of the given owner as this city's owner stats (RenameSpell).
	 */
	public final void setOwner(final Unit owner) {
		setOwner(owner.getStats());
	}

	/**
	 * Computes the defense from the point of defense.
	 *
	 * @param world The world instance.
	 * @param attacker An attacker unit instance. May be null.
	 * @param attackerStats The attacker stats. May be null.
	 * @return The defense from the point of defense.
	 */
	public int computeDefenseValue(
			final World world,
			final Unit attacker,
			final Stats attackerStats
	) {
		if (garrisonCount != 0) return 0;
		if (siegeTurns != 0) return 0;
		if (attacker != null) if (loyalty < world.getBoard().getSettings().getMinLoyalty())
				return 0;
		final int mod = attacker != null ? attacker.getCurrentStat().getPercent() : 100;
		final long religion = getUnrest();
		final long pop = (long) MathUtils.cubeRoot(population * 40000000000L);
		final long size = MathUtils.intSqrt(MathUtils.intSqrt(getUnit().getDimensions().getArea() * 100) * 100);
		final long defensive = getUnit().getDimensions()
				.getDivisor();
		int attackerMod = attacker != null ? attacker.getStats().getDefense() : 0;
		attackerMod = (attackerMod + (attackerStats != null ? attackerStats.getDefense() : 0)) / 2;
		return (int) (pop * size / defensive * world.getBoard().getSettings().getDefenseFactor() / 1000000L * mod / 100L * (attackerMod + 100) / 100L * religion / 100L);
	}

	/**
	 * Computes the yield of this city per period of the calendar.
	 *
	 * @param world The world instance.
	 * @param water True if the city is coastal.
	 * @return The yield of this city.
	 */
	public int computeYield(final World world, final boolean water) {
		final Unit reference = getUnit().getSize().getPlayer();
		final int supply;
		if (reference != null && world.hasSupply()) {
			supply = water && reference.getEffectOn(world.getSupplyCard()) > 0 ?
					reference.getPrimaryStatValue().getPercent() :
					reference.getArmorValue();
		}
		else {
			supply = 100;
		}
		// The estimated count is a percentage of the population, spread over the calendar's
		// length. When quarters are in use, it is also divided by the number of quarters. The long
		// cast keeps count * population from overflowing.
		return (int) ((long) getDefinition()
						.estimateCountAt(world, population, supply) * population / 100 / (world
						.getBoard()
						.getClimate()
						.getMonthCount() * (world.getBoard().getClimate().isHasDays() ? CalendarDate.Quarter
								.getAll().length : 1)));
	}

	@Override
	public String toString() {
		return displayTextIn(AppLocale.getDefault());
	}

	// Saved from version 3: the city's combat percent (ArmState's damage, neutral at 100), its
	// tech level (GeneratorParams.canApplyTo), its count and step (CompleteAction, YieldCalculator),
	// its claim amount (ClaimTerritoryOrder), its value and position, base and extra values and
	// total (CompleteAction, RenameSpell), whether it has a size of its own (RenameSpell), the
	// turns and happiness effect of pillaging it (PillageDialog) and its age (TileRenderer's
	// warning badge).
	int combatPercent = 100;
	int techLevel;
	int count;
	int step;
	int amount;
	int value;
	int positionValue;
	int baseValue;
	int extraValue;
	int total;
	boolean sized;
	int turns;
	int happinessEffect;
	int age;

	public int getCombatPercent() {
		return combatPercent;
	}

	public int getTechLevel() {
		return techLevel;
	}

	public int getCount() {
		return count;
	}

	public void setCount(final int value) {
		count = value;
	}

	public int getStep() {
		return step;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(final int value) {
		amount = value;
	}

	public int getValue() {
		return value;
	}

	public void setValue(final int value) {
		this.value = value;
	}

	public int getPositionValue() {
		return positionValue;
	}

	public void setPositionValue(final int value) {
		positionValue = value;
	}

	public int getBaseValue() {
		return baseValue;
	}

	public int getExtraValue() {
		return extraValue;
	}

	public void setTotal(final int value) {
		total = value;
	}

	// The happiness a city gains a turn (TurnState): its happiness change, computeStrength.
	public int getRegen(final World world) {
		return computeStrength(world);
	}

	public boolean hasSize() {
		return sized;
	}

	public int getTurns() {
		return turns;
	}

	public int getHappinessEffect() {
		return happinessEffect;
	}

	public int getAge() {
		return age;
	}

	// Saved from version 3: the config whose default a pillaged city's value is reset to
	// (CompleteAction).
	private final Config config = new Config();

	public Config getConfig() {
		return config;
	}

	public static final class Config {
		int defaultValue;

		public int getDefault() {
			return defaultValue;
		}
	}

	public int countFor(final Card card) {
		return getDefinition().getStationed(card);
	}

	/**
	 * Checks if the city is built.
	 *
	 * @return True if the city is built.
	 */
	public boolean isBuilt() {
		return wallLevel != 0;
	}

	/** Sets the turns the defend order holds (LMessage). */
	public void setRank(final int value) {
		defendTurns = value;
	}

	/** Sets the turns the attack order holds (RemoveAction). */
	public void setLevel(final int value) {
		attackTurns = value;
	}

	/** Sets the turns the restore order holds (ResetCardSpell). */
	public void setDefault(final int value) {
		restoreTurns = value;
	}

	/** Sets the turns the claim order holds (ClaimTerritoryOrder). */
	public void setKind(final int value) {
		claimTurns = value;
	}

	/** @return True while a defend order holds. */
	public boolean isBusy() {
		return defendTurns != 0;
	}

	/** @return True while a restore order holds. */
	public boolean isLocked() {
		return restoreTurns != 0;
	}

	/** @return True while an attack order holds. */
	public boolean isDetached() {
		return attackTurns != 0;
	}

	/** @return True while a claim order holds (TileRenderer's disabled badge, next to isLocked). */
	public boolean isPending() {
		return claimTurns != 0;
	}

	/** @return True while the city is garrisoned (TurnState's supply check, as hasGarrison). */
	public boolean isFlagged() {
		return garrisonCount != 0;
	}

	/** @return True while the city is sieged (TurnState's supply check, as isSieged). */
	public boolean isBounded() {
		return siegeTurns != 0;
	}

	/** Counts the order turns down by one each turn; each stops at 0. */
	public void countDownOrders() {
		if (defendTurns > 0) defendTurns--;
		if (attackTurns > 0) attackTurns--;
		if (restoreTurns > 0) restoreTurns--;
		if (claimTurns > 0) claimTurns--;
	}

	/**
	 * Creates a Civ component.
	 *
	 * @param builder Helper instance.
	 * @return The created component.
	 */
	public static ResidentFormatter create(ElementData builder) {
		final ResidentFormatter result = new ResidentFormatter();
		result.label = null;
		result.largeness = Size.BASE;
		// New cities start at the lower population bound (500) with full loyalty.
		result.population = builder.getLink().getMaxSize();
		result.loyalty = 100;
		result.resources = new StringMap<Envelope, Byte>(4);
		result.unrest = 0;
		result.happiness = 0;
		result.mood = 0;
		result.decrees = new TileSet<Estate>(128);
		// There is one turn slot per army of the definition, indexed the same way as hasDecree.
		result.decreeTurns = new long[builder.getLink().armies.length];
		for (int i = 0; i < result.decreeTurns.length; i++)
			result.decreeTurns[i] = Long.MIN_VALUE;
		result.setOwner(Stats.zero());
		result.garrisonCount = 0;
		result.siegeTurns = 0;
		result.wallLevel = 0;
		result.gold = 0;
		return result;
	}

	/**
	 * Checks if the city can reinforce the requested army.
	 *
	 * @param world The world instance.
	 * @param army The reinforcements.
	 * @return True if the city can reinforce the requested army.
	 */
	public boolean canRecruit(final World world, final Army army) {
		if (hasDecree(army) < 0) return false;
		final Unit reference = getUnit().getSize().getPlayer();
		if (reference != null && reference.allTasksAvailable(army.getUnits())) {
			if (!allApplicable(army.getReinforcements())) return false;
			return true;
		}
		return false;
	}

	public void applyToUnit(final Unit unit) {
		getDefinition().applyToUnit(unit);
	}

	/**
	 * Drops the cached name and totals, so the next read rebuilds them for the new owner.
	 */
	public void refresh() {
		cachedLocale = null;
		cachedTotal = Integer.MIN_VALUE;
		cachedLimit = Integer.MIN_VALUE;
	}

	/**
	 * Gets the formatted name of this component's city. The result is cached per
	 * locale.
	 *
	 * @param locale The locale to format for.
	 * @return The formatted name of this component's city.
	 */
	public String displayTextIn(final AppLocale locale) {
		// Caches by reference, not by equals. setLabel resets cachedLocale to force a rebuild, but
		// other changes to the name are not picked up until the locale changes.
		if (locale != cachedLocale) {
			cachedLocale = locale;
			displayName = getDisplayName();
			displayText = PhoneNumberFacade.formatFor(locale, displayName);
		}
		return displayText;
	}

	/**
	 * Computes the hidden strength of the city.
	 *
	 * @param world The world instance.
	 * @param attacker An attacker unit instance.
	 * @return The hidden strength of the city.
	 */
	public int hiddenBonus(final World world, final Unit attacker) {
		// Only AI attackers face the hidden bonus. The attacker must not be null.
		return attacker.isAi() ?
				world.getBoard().getSettings().getHiddenBonus(getLargeness()) :
				0;
	}

	/**
	 * Definition provider for the Civ component.
	 */
	public static final class TownDefinition
			extends UnitSlot {

		/**
		 * The codec for the Civ component definition.
		 */
		public static final NullableCodec<TownDefinition, ScenarioProvider> CODEC =
				new SettingsCodec();
		private Size largenessMax;
		private boolean allowLocked;
		private boolean allowActive;
		private Army[] armies;
		private StringMap<Card, Integer> stationed;
		private int minLevel;
		private int maxLevel;
		private int capital;
		private int minResidents;
		private int maxResidents;

		/**
		 * Gets the default resident cap for a given largeness.
		 *
		 * @param size The largeness.
		 * @return The default resident cap for a given largeness.
		 */
		public static int getResidentCap(final Size size) {
			// Caps are inclusive upper populations per largeness, e.g. a BASE city holds up to
			// 9999 residents. Any new Size constant must be added here, or this throws.
			switch (size) {
				case BASE:
					return 9999;
				case SIZE_1:
					return 24999;
				case SIZE_2:
					return 49999;
				case SIZE_3:
					return 74999;
				case SIZE_4:
					return 99999;
				case SIZE_5:
					return 249999;
				case SIZE_6:
					return 499999;
				case SIZE_7:
					return 749999;
				case SIZE_8:
					return 1000000;
				case SIZE_9:
					return 2500000;
				default:
					throw new RuntimeWrapperException(
							"Largeness not implemented: " + size
					);
			}
		}

		/**
		 * Gets the influence level of the requested largeness.
		 *
		 * @param largeness The largeness.
		 * @return The influence level of the requested largeness.
		 */
		public static int influenceOf(final Size largeness) {
			// Largeness levels map in pairs to an influence level from 1 to 5.
			switch (largeness) {
				case BASE:
				case SIZE_1:
					return 1;
				case SIZE_2:
				case SIZE_3:
					return 2;
				case SIZE_4:
				case SIZE_5:
					return 3;
				case SIZE_6:
				case SIZE_7:
					return 4;
				case SIZE_8:
				case SIZE_9:
					return 5;
				default:
					throw new RuntimeWrapperException(
							"Influence not implemented: " + largeness
					);
			}
		}

		/**
		 * Creates an Civ definition.
		 *
		 * @param largenessMax The maximum largeness.
		 * @param allowLocked True if locked decrees are allowed.
		 * @param allowActive True if active decrees are allowed.
		 * @param armies The reinforcements.
		 * @param card The card stationed with an amount of 250.
		 * @param capital The capital.
		 * @param minResidents Minimum resident value.
		 * @param maxResidents Maximum resident value.
		 * @return The created definition.
		 */
		public static TownDefinition create(
				final Size largenessMax,
				final boolean allowLocked,
				final boolean allowActive,
				final Army[] armies,
				final Card card,
				final int capital,
				final int minResidents,
				final int maxResidents
		) {
			final TownDefinition result = new TownDefinition();
			result.largenessMax = largenessMax;
			result.allowLocked = allowLocked;
			result.allowActive = allowActive;
			result.armies = armies;
			result.stationed = new StringMap<Card, Integer>(1);
			// The stationed amount of 250 is fixed for the given card. applyToUnit subtracts it.
			result.stationed.put(card, 250);
			// Levels are always 1..10 for definitions built here.
			result.minLevel = 1;
			result.maxLevel = 10;
			result.capital = capital;
			result.minResidents = minResidents;
			result.maxResidents = maxResidents;
			return result;
		}

		/**
		 * Gets the max influence.
		 *
		 * @return The max influence.
		 */
		public static int maxInfluence() {
			return influenceOf(Size.MAX);
		}

		TownDefinition() {
		}

		/**
		 * Gets the default label for a tile.
		 *
		 * @param tile The tile.
		 * @return The default label.
		 */
		public String labelFor(final Tile tile) {
			final String label = tile.getLabel();
			if (label == null) {
				return PhoneNumberFacade.normalize(getHolder().getName()) + " @ " + tile
						.getPosition()
						.toString();
			}
			return label;
		}

		/**
		 * Checks if the decree is allowed by this definition.
		 *
		 * @param decree The decree to check.
		 * @return True if the decree is allowed.
		 */
		public boolean allows(final Estate decree) {
			return (!decree.isLocked() || allowLocked) && (!decree.isActive() || allowActive);
		}

		/**
		 * Gets the largeness of the requested population.
		 *
		 * @param population The population.
		 * @return The largeness of the requested population.
		 */
		public Size getLargenessFor(final int population) {
			// Returns the first size whose cap holds the population, stopping at largenessMax. For
			// example, 30000 residents gives SIZE_2 unless the maximum is lower.
			for (int i = 0; i < Size.getValues().length; i++) {
				final Size size = Size.getValues()[i];
				if (size.ordinal() >= largenessMax.ordinal()) return size;
				if (population <= getResidentCap(size)) return size;
			}
			// Reached only if the population exceeds every cap and no size reaches largenessMax.
			throw new RuntimeWrapperException(
					"Something went wrong for resident count " + population
			);
		}

		/**
		 * Estimates the count.
		 *
		 * @param world The world instance.
		 * @param population The population.
		 * @return The count.
		 */
		public int estimateCount(final World world, final int population) {
			return estimateCountAt(world, population, 100);
		}

		/**
		 * Estimates the count.
		 *
		 * @param world The world instance.
		 * @param population The population.
		 * @param progression The progression.
		 * @return The count.
		 */
		public int estimateCountAt(
				final World world,
				final int population,
				final int progression
		) {
			int count = world.getBoard().getSettings().getBaseCount();
			// Integer division moves the count in whole steps per 50 points. For example, a
			// progression of 149 adds nothing, 150 adds one step, and 50 removes one step.
			count += (progression - 100) / 50 * world.getBoard().getSettings().getCountStep();
			if (count > 0) {
				final int sea_level = world.getBoard().getSettings().getCountThreshold();
				// Populations above the threshold always give the minimum count of 1.
				if (population > sea_level) return 1;
				// Reduces the count along a scaled cosine of the distance below the threshold,
				// never going below 1. A count that was not positive is returned unchanged, even
				// if it is 0 or negative.
				count -= MathUtils.scaledCos(sea_level, sea_level - population) * count / sea_level;
				if (count < 1) return 1;
			}
			return count;
		}

		/**
		 * Subtracts the stationed amounts from the provided unit.
		 *
		 * @param unit The unit.
		 */
		public void applyToUnit(final Unit unit) {
			for (int i = 0; i < stationed.size(); i++) {
				final Card card = stationed.keyAt(i);
				// Can drive the unit's amount negative, since no floor is applied here.
				unit.setTerrainCostValue(card, unit.getEffectOn(card) - stationed.get(card));
			}
		}

		/**
		 * Gets the stationed amount for the requested card.
		 *
		 * @param card The card.
		 * @return The stationed amount for the requested card.
		 */
		public int getStationed(final Card card) {
			final Integer value = stationed.get(card);
			// Cards that are not stationed count as 0 instead of null.
			return value != null ? value : 0;
		}

		/**
		 * Gets the max largeness.
		 *
		 * @return The max largeness.
		 */
		public Size getLargenessMax() {
			return largenessMax;
		}

		/**
		 * Gets the resident cap of the max largeness.
		 *
		 * @return The resident cap of the max largeness.
		 */
		public int getLargenessValue() {
			return getResidentCap(largenessMax);
		}

		/**
		 * Gets the lower population bound.
		 *
		 * @return The lower population bound.
		 */
		public int getMaxSize() {
			// This fixed value is the lower population bound used by setPopulation and by new
			// cities.
			return 500;
		}

		/**
		 * Checks if the city is a capital.
		 *
		 * @return True if the city is a capital.
		 */
		public boolean isCapital() {
			return capital != 0;
		}

		// Saved from version 2 (SettingsCodec), 0 until the data sets it: the strength of the yield
		// cycle (YieldCalculator.itemYield).
		int strength;

		public int getStrength() {
			return strength;
		}

		/**
		 * Definitions must pass these checks. In particular, no null armies are allowed, which the
		 * index-based lookups in the city rely on.
		 */
		public void validate()
				throws RecoverableError {
			if (largenessMax == null) throw new RecoverableError(
					"CompCiv: largenessMax cannot be null."
			);
			for (int i = 0; i < armies.length; i++) {
				if (armies[i] == null) throw new RecoverableError(
						"CompCiv: decree with index " + i + " is 'null'."
				);
			}
			if (getHolder().hasText()) throw new RecoverableError(
					"CompCiv: cannot have CompMov."
			);
			if (!getHolder().hasSize()) throw new RecoverableError(
					"CompCiv: CompOwn missing."
			);
			if (!getHolder().hasBorder()) throw new RecoverableError(
					"CompCiv: CompBin missing."
			);
		}

		/**
		 * Gets the capital value.
		 *
		 * @return The capital value.
		 */
		public int getCapital() {
			return capital;
		}

		/**
		 * Gets the minimum resident value.
		 *
		 * @return The minimum resident value.
		 */
		public int getMinResidents() {
			return minResidents;
		}

		/**
		 * Gets the maximum resident value.
		 *
		 * @return The maximum resident value.
		 */
		public int getMaxResidents() {
			return maxResidents;
		}

		/**
		 * Gets the max level.
		 *
		 * @return The max level.
		 */
		public int getMaxLevel() {
			return maxLevel;
		}

		/**
		 * Gets the min level.
		 *
		 * @return The min level.
		 */
		public int getMinLevel() {
			return minLevel;
		}

		// Static accessors through which the codec reaches the fields.
		public static int getFood(TownDefinition o) {
			return o.minResidents;
		}

		public static int getGold(TownDefinition o) {
			return o.maxResidents;
		}

		public static int getPopulation(TownDefinition o) {
			return o.capital;
		}

		public static Size getSize(TownDefinition o) {
			return o.largenessMax;
		}

		public static StringMap<Card, Integer> getTags(TownDefinition o) {
			return o.stationed;
		}

		public static Army[] getUnits(TownDefinition o) {
			return o.armies;
		}

		public static boolean isCoastal(TownDefinition o) {
			return o.allowActive;
		}

		public static boolean isFortified(TownDefinition o) {
			return o.allowLocked;
		}

		public static void setCapacity(TownDefinition o, int value) {
			o.maxLevel = value;
		}

		public static void setCoastal(TownDefinition o, boolean value) {
			o.allowActive = value;
		}

		public static void setFood(TownDefinition o, int value) {
			o.minResidents = value;
		}

		public static void setFortified(TownDefinition o, boolean value) {
			o.allowLocked = value;
		}

		public static void setGold(TownDefinition o, int value) {
			o.maxResidents = value;
		}

		public static void setLevel(TownDefinition o, int value) {
			o.minLevel = value;
		}

		public static void setPopulation(TownDefinition o, int value) {
			o.capital = value;
		}

		public static void setSize(TownDefinition o, Size value) {
			o.largenessMax = value;
		}

		public static void setTags(TownDefinition o, StringMap<Card, Integer> value) {
			o.stationed = value;
		}

		public static void setUnits(TownDefinition o, Army[] value) {
			o.armies = value;
		}
	}
}
