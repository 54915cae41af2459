/*
 * Models a unit's output component. Its own state is an enhancement level and a count. Its
 * definition (the nested Stats) comes from the unit's record, and the terrain it reads comes from
 * the tile the unit stands on. getEnhancedOutput combines these: the count, the tile's height
 * against one range, its structure against the effect type, and its fertility against another
 * range decide whether the output is the full level-scaled tier, a decayed share or zero. The
 * instance setters for level and count notify the owner; the static accessors do not.
 */
package app.model.codec;

import app.brush.shape.ScenarioProvider;
import app.civ.ElementData;
import app.cache.StringMap;
import app.climate.biome.Layer;
import app.diplomacy.Invention;
import app.diplomacy.Unit;
import app.format.number.SuffixFormat;
import app.game.map.Tile;
import app.game.save.World;
import app.glyph.error.RecoverableError;
import app.glyph.error.RuntimeWrapperException;
import app.loader2.NullableCodec;
import app.model.card.Card;
import app.phone.util.PhoneNumberFacade;
import game.map.hex.Size;

public final class ComponentOutput extends UnitComponent {

	public static final NullableCodec<ComponentOutput, World> serializer = new ItemCodec();

	/**
	 * Every output starts at the base level with a zero count.
	 */
	public static ComponentOutput create(final ElementData level) {
		final ComponentOutput target = new ComponentOutput();
		target.enhancement = Size.BASE;
		target.count = 0;
		return target;
	}

	/**
	 * The current level. setEnhancement keeps it at or below getStats().getMaxLevel(); the static
	 * setter does not.
	 */
	public Size enhancement;
	/**
	 * Any nonzero count switches the output off in getEnhancedOutput and removes the pillage
	 * bonus.
	 */
	public int count;
	/**
	 * Cache for describe: MIN_VALUE makes the first call build the label unless getPercent returns
	 * exactly that value.
	 */
	public int lastPercent = Integer.MIN_VALUE;
	public String label = null;
	// Saved from version 2 (ItemCodec): TileRenderer's status icon does not blink when full, and a
	// frozen output gets the disabled badge.
	public boolean full, frozen;
	// Not saved, never set here: the extra amount the output adds to the extra yield, which only
	// YieldCalculator.calcExtraYield reads, and nothing calls that.
	public int extraAmount;

	public ComponentOutput() { }

	// The turns a pillage lasts (PillageDialog): the definition's capacity, which is read only in
	// getDisplayCap, a getter with no caller under that name.
	public int getTurns() {
		return getDisplayCap();
	}

	public int getExtraAmount() {
		return extraAmount;
	}

	// Saved from version 3 (ItemCodec), none in older data: the text whose key names the kind that
	// made this output (TurnState compares it with the fortified piece's own name). The source's
	// ranked outputs (saved from version 2) count toward a nation's score (Summary); a pillaged
	// output's count is set to its source's count, the turns PillageDialog says the pillage lasts
	// (CompleteAction).
	private final Text text = new Text();
	private final Source source = new Source();

	// The amount a pillage sets is the count that keeps the output off (getEnhancedOutput).
	public void setAmount(int value) {
		setCount(value);
	}

	public Text getText() {
		return text;
	}

	public Source getSource() {
		return source;
	}

	// The output's image in its owner's tile set: keyed by its element's key (map Tile adds it
	// while the element stands on one of the owner's tiles).
	private final Image image = new Image();

	public Image getImage() {
		return image;
	}

	/**
	 * It is an inner class so getKey can reach the enclosing component's unit, whose key it
	 * returns.
	 */
	public final class Image {
		public app.id.Count getKey() {
			return getUnit().getKey();
		}
	}

	public static final class Text {
		String key;

		public String getKey() {
			return key;
		}
	}

	/**
	 * It is also an inner class. Its count is the definition's capacity, reached through getTurns,
	 * not this output's count field.
	 */
	public final class Source {
		boolean ranked;

		public int getCount() {
			return getTurns();
		}

		public boolean isRanked() {
			return ranked;
		}
	}

	public boolean isFull() {
		return this.full;
	}

	public boolean isFrozen() {
		return this.frozen;
	}

	public Stats getStats() {
		// The definition is looked up through the unit on every call, so any method that uses it
		// needs the component attached to a unit that has a record.
		return getUnit().getRecord().getTooltip();
	}

	public Size getEnhancementLevel() {
		return this.enhancement;
	}

	public int getRawLevel() {
		// Fertility of the environment on the tile under the unit, tested against the quality
		// range; getRawMax gives the height of the same environment.
		return getUnit().getPosition().getTile().getEnvironment().getFertilityValue();
	}

	public int getRawMax() {
		return getUnit().getPosition().getTile().getEnvironment().getHeightValue();
	}

	public boolean isInQualityRange() {
		// Inclusive range [charge, charges]: with 20 and 80, fertility values of 20 and 80 pass
		// and 81 fails.
		final int level = getRawLevel();
		return level >= getStats().getCharge() && level <= getStats().getCharges();
	}

	public boolean isPowerRange() {
		// Inclusive range [temperature, percentLow], tested on the height value.
		final int level = getRawMax();
		return level >= getStats().getTemperature() && level <= getStats().getPercentLow();
	}

	public int getLevelPercent() {
		return getEnhanceBonus(enhancement);
	}

	public Invention getEnhancementValue() {
		// The invention needed for the level after the current one, or null if that level needs
		// none.
		return getLevelItem(this.enhancement.getNext());
	}

	/**
	 * Returns zero while the count is nonzero, when the height is outside the power range, or when
	 * the tile fails matches. Otherwise it returns the base output, or its decayed share when
	 * fertility is outside the quality range. Example: tier 40 at a level with effect 50 gives a
	 * base of 40 * 150 / 100 = 60. With decay 50 and fertility out of range, the result is 60 * 50
	 * / 100 = 30. Integer division truncates.
	 */
	public int getEnhancedOutput() {
		if(getCount() != 0) {
			return 0;
		}
		if(isPowerRange()) {
			if(!isEnhanceable()) {
				return 0;
			}
			final int base = getBaseOutput();
			// Outside the quality range the output decays by the given percentage.
			return isInQualityRange()
				? base
				: base * getStats().getDecayValue() / 100;
		}
		return 0;
	}

	public int getBaseOutput() {
		return getStats().getTier() * getLevelPercent() / 100;
	}

	public boolean isEnhanceable() {
		return getStats().matches(getUnit().getPosition().getTile());
	}

	public int getPercent() {
		// The guard makes a zero base output give 0 instead of dividing by zero. With the example
		// in getEnhancedOutput, the result is 30 * 100 / 60 = 50.
		if(getBaseOutput() != 0) {
			return getEnhancedOutput() * 100 / getBaseOutput();
		}
		return 0;
	}

	public int getDisplayCap() {
		return getStats().getCapacity();
	}

	public boolean canUpgrade() {
		// An upgrade needs a level below the maximum, an owner, and either no required invention
		// or one the owner already has.
		if(this.enhancement.ordinal() < getStats().getMaxLevel().ordinal()) {
			// The owner comes from the unit's ownership when hasSize is true, otherwise from the
			// owner of its position; setCount and setEnhancement use the same rule.
			final Unit owner = getUnit().hasSize() ? getUnit().getOwnership().getOwner() : getUnit().getPosition().getOwner();
			if(owner != null) {
				final Invention item = getEnhancementValue();
				if(item == null) {
					return true;
				} else {
					return owner.hasInvention(item);
				}
			}
		}
		return false;
	}

	public boolean hasCount() {
		return this.count != 0;
	}

	public void setCount(final int value) {
		// Only a real change notifies the owner, so setting the same count again does nothing.
		// With no owner the value still changes, but no one is told.
		if(value != this.count) {
			this.count = value;
			final Unit owner = getUnit().hasSize() ? getUnit().getOwnership().getOwner() : getUnit().getPosition().getOwner();
			if(owner != null) {
				owner.resetAttackCost(Stats.getBaseItem(getStats()));
			}
		}
	}

	public void setEnhancement(final Size value) {
		// Levels past the definition's maximum are rejected before anything changes. Lower or
		// equal levels are accepted, including moving back down.
		if(value.ordinal() > getStats().getMaxLevel().ordinal()) {
			throw new RuntimeWrapperException("Cannot enhance to " + value);
		}
		if(value != this.enhancement) {
			this.enhancement = value;
			final Unit owner = getUnit().hasSize() ? getUnit().getOwnership().getOwner() : getUnit().getPosition().getOwner();
			if(owner != null) {
				owner.resetAttackCost(Stats.getBaseItem(getStats()));
			}
		}
	}

	public int getCount() {
		return this.count;
	}

	public int getBonusFor(final Size enhancement, final Card item) {
		// Gives zero for the base level and for any card the level does not charge.
		return getStats().getCostOf(enhancement, item);
	}

	/**
	 * What the next enhancement level charges in the given card.
	 */
	public int chargeOf(final Card item) {
		return getBonusFor(this.enhancement.getNext(), item);
	}

	public boolean hasPillageBonus() {
		return getStats().hasPillage() && !hasCount();
	}

	public Invention getLevelItem(final Size enhancement) {
		return getStats().getValue(enhancement);
	}

	public int getEnhanceBonus(final Size enhancement) {
		return getStats().getEffectPercent(enhancement);
	}

	public boolean isAllowed(final Unit in) {
		// Checks whether the unit holds enough of every card the next level costs.
		return getStats().canApply(this.enhancement.getNext(), in);
	}

	public void applyTo(final Unit in) {
		// Subtracts the next level's costs from the unit without checking them, so isAllowed is
		// expected to pass first.
		getStats().applyTo(this.enhancement.getNext(), in);
	}

	public int getPillageAmount(final World world) {
		// The pillage percentage of the current enhanced output: 30 with pillage 50 gives 15.
		return getEnhancedOutput() * getStats().getPillage() / 100;
	}

	public String describe() {
		final int percent = getPercent();
		// The label is rebuilt only when the percentage changes.
		if(percent != this.lastPercent) {
			this.lastPercent = percent;
			// Zero shows the translated N/A text and exactly 100 the translated OK text. Any other
			// value shows as a formatted percentage.
			this.label = percent == 0 ? PhoneNumberFacade.translate("NA[i18n]: N/A") : percent == 100 ? PhoneNumberFacade.translate("OK[i18n]: OK") : SuffixFormat.PERCENT.format(percent);
		}
		return this.label;
	}

	public static Size setEnhancement(final ComponentOutput target, final Size value) {
		// The static accessors write fields directly, skipping the level check and the owner
		// notification of the instance setters.
		target.enhancement = value;
		return value;
	}

	public static Size getEnhancement(final ComponentOutput source) {
		return source.enhancement;
	}

	public static int setCount(final ComponentOutput target, final int value) {
		target.count = value;
		return value;
	}

	public static int getCount(final ComponentOutput source) {
		return source.count;
	}

	/**
	 * The shared definition of an output kind: tier, base item, ranges and per-level enhancement
	 * data. ComponentOutSerializer writes and reads it through the static accessors below.
	 */
	public static final class Stats extends UnitSlot {

		public static final NullableCodec<Stats, ScenarioProvider> serializer = new ComponentOutSerializer();

		/**
		 * The base amount before level scaling; zero means no output.
		 */
		public int tier;
		public Card baseItem;
		public app.diplomacy.Stats output;
		public Layer effectType;
		/**
		 * temperature and percentLow bound the height range, and charge and charges bound the
		 * fertility range; both are inclusive.
		 */
		public int temperature;
		public int percentLow;
		public int charge;
		public int charges;
		/**
		 * Parallel arrays with one entry per level above the base: index i holds the data for the
		 * level whose ordinal is i + 1.
		 */
		public int[] effects;
		public StringMap<Card, Integer>[] costs;
		public Invention[] values;
		/**
		 * pillage and decay are percentages, used by getPillageAmount and getEnhancedOutput;
		 * capacity is what getDisplayCap returns.
		 */
		public int pillage;
		public int capacity;
		public int decay;
		// Saved from version 2 (ComponentOutSerializer), off and 0 until the data sets them:
		// TileRenderer draws the output status only when enabled; the AI builds the kind with the
		// highest priority first (BrainUtility).
		public boolean enabled;
		public int priority;

		public boolean isEnabled() {
			return this.enabled;
		}

		// Saved from version 2, incomplete until the data completes it: the condition whose
		// completion lets the map generator place this kind's nature around settlements
		// (MapGenerator).
		public final Target target = new Target();

		public Target getTarget() {
			return this.target;
		}

		public static final class Target {
			boolean complete;

			public boolean isComplete() {
				return this.complete;
			}
		}

		public int getPriority() {
			return this.priority;
		}

		public static Stats create(final int tier, final Card baseItem, final app.diplomacy.Stats output, final Layer effectType, final int temperature, final int percentLow, final int charge, final int charges, final int[] effects, final StringMap<Card, Integer>[] costs, final Invention[] values, final int pillage, final int capacity, final int decay) {
			final Stats target = new Stats();
			target.tier = tier;
			target.baseItem = baseItem;
			target.output = output;
			target.effectType = effectType;
			target.temperature = temperature;
			target.percentLow = percentLow;
			target.charge = charge;
			target.charges = charges;
			// This path goes through setEnhancements, so the array length checks run.
			target.setEnhancements(effects, costs, values);
			target.pillage = pillage;
			target.capacity = capacity;
			target.decay = decay;
			return target;
		}

		public Size getMaxLevel() {
			// The highest reachable level is the Size constant with ordinal costs.length, and
			// setEnhancements keeps that index in range. With two levels of costs, the maximum is
			// the constant at ordinal 2.
			return Size.values()[this.costs.length];
		}

		public boolean hasTier() {
			return this.tier != 0;
		}

		public boolean isEnhanced() {
			return this.tier > 0;
		}

		public boolean hasPillage() {
			return this.pillage != 0;
		}

		public int getTier() {
			return this.tier;
		}

		public Card getBaseItemValue() {
			return this.baseItem;
		}

		public boolean isBaseItemFlagged() {
			return this.baseItem != null && this.baseItem.isUnset();
		}

		public app.diplomacy.Stats getOutputStats() {
			return this.output;
		}

		public Layer getEffectType() {
			return this.effectType;
		}

		public boolean isTemperatureLow() {
			// True when the height range is narrower than -80 to 70 on either side.
			return this.temperature > -80 || this.percentLow < 70;
		}

		public int getEffectPercent(final Size enhancement) {
			// With effects {25, 60}, the level of ordinal 2 gives 160 percent and the base level
			// gives 100.
			return enhancement == Size.BASE ? 100 : 100 + this.effects[enhancement.ordinal() - 1];
		}

		public int getDecayValue() {
			return this.decay;
		}

		public boolean matches(final Tile layer) {
			if(layer == null) {
				return false;
			}
			// The effect type is enforced only when the holder has text and a type is set; in
			// every other case a non-null tile matches.
			if(getHolder().hasText() && this.effectType != null) {
				if(!this.effectType.equals(layer.getStructureType())) {
					return false;
				}
			}
			return true;
		}

		public void validate() throws RecoverableError {
			if(this.effects.length != this.costs.length) {
				throw new RecoverableError("CompOut: enhance effects and charges have different length.");
			}
			// Effects must be positive and strictly increasing: {25, 60} passes, while {25, 25}
			// and {0, 10} fail.
			for(int i = 0; i < this.effects.length; i++) {
				if(this.effects[i] <= 0) {
					throw new RecoverableError("CompOut: enhance effects need to be bigger than 0.");
				}
				if(i >= 1 && this.effects[i] <= this.effects[i-1]) {
					throw new RecoverableError("CompOut: enhance effects need to be increasing.");
				}
			}
			// A pillage percentage needs a nonzero tier to apply to.
			if(this.tier == 0 && this.pillage != 0) {
				throw new RecoverableError("CompOut: cannot pillage a component with no output.");
			}
		}

		public int getPillage() {
			return this.pillage;
		}

		public int getPercentLow() {
			return this.percentLow;
		}

		public int getTemperature() {
			return this.temperature;
		}

		public int getCharge() {
			return this.charge;
		}

		public int getCharges() {
			return this.charges;
		}

		public boolean hasCharge() {
			// True when the fertility range is narrower than 0 to 100 on either side.
			return this.charge > 0 || this.charges < 100;
		}

		public int getCapacity() {
			return this.capacity;
		}

		public Stats() { }

		public void setEnhancements(final int[] effects, final StringMap<Card, Integer>[] costs, final Invention[] values) {
			// All three arrays must have the same length. There must also be fewer levels than
			// Size constants, so getMaxLevel can index Size.values().
			if(costs.length != effects.length || costs.length != values.length) {
				throw new RuntimeWrapperException("Array sizes don't match for enhancement.");
			}
			if(costs.length >= Size.values().length) {
				throw new RuntimeWrapperException("Too many enhancements defined: " + costs.length);
			}
			this.effects = effects;
			this.costs = costs;
			this.values = values;
		}

		public boolean canApply(final Size level, final Unit in) {
			if(level == Size.BASE) {
				return true;
			}
			// The unit must hold at least the listed amount of each card in the level's cost map:
			// a cost of 3 fails when only 2 are held.
			for(int i = 0; i < this.costs[level.ordinal() - 1].size(); i++) {
				final Card item = this.costs[level.ordinal() - 1].keyAt(i);
				if(in.getEffectOn(item) < this.costs[level.ordinal() - 1].get(item)) {
					return false;
				}
			}
			return true;
		}

		public int getCostOf(final Size level, final Card item) {
			if(level == Size.BASE) {
				return 0;
			}
			final Integer out = this.costs[level.ordinal() - 1].get(item);
			return out != null ? out : 0;
		}

		public void applyTo(final Size level, final Unit in) {
			if(level != Size.BASE) {
				for(int i = 0; i < this.costs[level.ordinal() - 1].size(); i++) {
					final Card item = this.costs[level.ordinal() - 1].keyAt(i);
					in.setTerrainCostValue(item, in.getEffectOn(item) - this.costs[level.ordinal() - 1].get(item));
				}
			}
		}

		public Invention getValue(final Size enhancement) {
			return enhancement != Size.BASE ? this.values[enhancement.ordinal() - 1] : null;
		}

		public static int setDecay(final Stats target, final int value) {
			target.decay = value;
			return value;
		}

		public static int getDecay(final Stats source) {
			return source.decay;
		}

		public static int setCapacity(final Stats target, final int value) {
			target.capacity = value;
			return value;
		}

		public static int getCapacity(final Stats source) {
			return source.capacity;
		}

		public static int setPillage(final Stats target, final int value) {
			target.pillage = value;
			return value;
		}

		public static int getPillage(final Stats source) {
			return source.pillage;
		}

		public static Invention[] setValues(final Stats target, final Invention[] value) {
			target.values = value;
			return value;
		}

		public static Invention[] getValues(final Stats source) {
			return source.values;
		}

		public static StringMap<Card, Integer>[] setCosts(final Stats target, final StringMap<Card, Integer>[] value) {
			target.costs = value;
			return value;
		}

		public static StringMap<Card, Integer>[] getCosts(final Stats source) {
			return source.costs;
		}

		public static int[] setEffects(final Stats target, final int[] value) {
			target.effects = value;
			return value;
		}

		public static int[] getEffects(final Stats source) {
			return source.effects;
		}

		public static int setCharges(final Stats target, final int value) {
			target.charges = value;
			return value;
		}

		public static int getCharges(final Stats source) {
			return source.charges;
		}

		public static int setCharge(final Stats target, final int value) {
			target.charge = value;
			return value;
		}

		public static int getCharge(final Stats source) {
			return source.charge;
		}

		public static int setPercentLow(final Stats target, final int value) {
			target.percentLow = value;
			return value;
		}

		public static int getPercentLow(final Stats source) {
			return source.percentLow;
		}

		public static int setTemperature(final Stats target, final int value) {
			target.temperature = value;
			return value;
		}

		public static int getTemperature(final Stats source) {
			return source.temperature;
		}

		public static Layer setEffectType(final Stats target, final Layer value) {
			target.effectType = value;
			return value;
		}

		public static Layer getEffectType(final Stats source) {
			return source.effectType;
		}

		public static app.diplomacy.Stats setOutput(final Stats target, final app.diplomacy.Stats value) {
			target.output = value;
			return value;
		}

		public static app.diplomacy.Stats getOutput(final Stats source) {
			return source.output;
		}

		public static Card setBaseItem(final Stats target, final Card value) {
			target.baseItem = value;
			return value;
		}

		public static Card getBaseItem(final Stats source) {
			return source.baseItem;
		}

		public static int setTier(final Stats target, final int value) {
			target.tier = value;
			return value;
		}

		public static int getTier(final Stats source) {
			return source.tier;
		}

	}

}
