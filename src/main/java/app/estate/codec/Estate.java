/*
 * Models a buildable estate that is identified by a Count key and carries per-Card tables of
 * costs, consumed amounts and produced amounts, plus an output Card and a tier. canAffordCosts and
 * canApplyProduced test a Unit bundle without changing it. applyCosts, applyProduced,
 * applyConsumed and applyOutput change the bundle in place. createEstate leaves all three tables
 * null, so they must be set before any method that reads them runs. The nested Snapshot holds up
 * to three Pictures with their scores and passes retain and release on to them.
 */
package app.estate.codec;

import app.audio.SoundBank;
import app.brush.shape.ScenarioProvider;
import app.cache.StringMap;
import app.diplomacy.Invention;
import app.diplomacy.Profile;
import app.diplomacy.Stats;
import app.diplomacy.Unit;
import app.film.Picture;
import app.glyph.error.RuntimeWrapperException;
import app.id.Count;
import app.locale.AppLocale;
import app.loader2.AbstractSerializer;
import app.loader2.NestedCodec;
import app.model.card.Card;
import app.nav.AppContext;
import app.number.ref.ValueSupplier;
import app.phone.util.PhoneNumberFacade;
import app.refcount.RefCounted;

public final class Estate implements ValueSupplier
{
	public static final NestedCodec<Estate, ScenarioProvider> CODEC = new PieceSerializer();

	private Count key;

	private String name;

	private String title;

	private StringMap<Card, Integer> costs;

	private StringMap<Card, Integer> consumed;

	private boolean locked;

	private boolean active;

	private Invention[] outputs;

	private Estate[] subs;

	private Profile policy;

	private boolean ready;

	private StringMap<Card, Integer> produced;

	private int tier;

	private Card output;

	private Stats fallback;

	@Override
	public boolean equals(Object obj)
	{
		if (obj == null) return false;
		if (obj instanceof Estate)
		{
			Estate other = (Estate) obj;
			// Equality depends only on the key, so two estates with different names but the same
			// key are equal; the key must be assigned first or this call throws.
			return key.equals(other.key);
		}
		else
		{
			return false;
		}
	}

	public String getName()
	{
		return this.name;
	}

	@Override
	public int hashCode()
	{
		// Matches equals by hashing only the key, which must therefore be non-null.
		return key.hashCode();
	}

	public Card getOutput()
	{
		return this.output;
	}

	public boolean isReady()
	{
		return this.ready;
	}

	public boolean isActive()
	{
		return this.active;
	}

	public boolean isLocked()
	{
		return this.locked;
	}

	public boolean hasTier()
	{
		// Any tier above zero counts as having a tier; zero and negative tiers do not.
		return this.tier > 0;
	}

	@Override
	public String toString()
	{
		return displayName(AppLocale.getDefault());
	}

	public String displayName(AppLocale locale)
	{
		// Formats the raw name through PhoneNumberFacade.format; toString passes the default
		// locale here.
		return PhoneNumberFacade.format(this.name);
	}

	public boolean isOutputFree()
	{
		// True only when there is a tier and the output is either null or unset; without a tier
		// this is always false.
		return hasTier() && ((this.output == null) || this.output.isUnset());
	}

	public Estate()
	{
	}

	/**
	 * getValue, getKeyValue and getKey all return the same key object.
	 */
	@Override
	public Count getValue()
	{
		return this.key;
	}

	public Count getKeyValue()
	{
		return this.key;
	}

	public Count getKey()
	{
		return this.key;
	}

	public StringMap<Card, Integer> getCosts()
	{
		return this.costs;
	}

	public StringMap<Card, Integer> getConsumed()
	{
		return this.consumed;
	}

	public StringMap<Card, Integer> getProduced()
	{
		return this.produced;
	}

	public Profile getPolicy()
	{
		return this.policy;
	}

	public void setFallback(Stats performance)
	{
		this.fallback = performance;
	}

	public String getTitle()
	{
		return this.title;
	}

	/**
	 * Only keys that survived setConsumed's filtering are present, so a zero amount never reports
	 * true.
	 */
	public boolean hasConsumed(Card terrain)
	{
		return this.consumed.containsKey(terrain);
	}

	public Invention[] getOutputs()
	{
		return this.outputs;
	}

	public void setOutputs(Invention[] outputs)
	{
		this.outputs = outputs;
	}

	public int getTier()
	{
		return this.tier;
	}

	public boolean hasCost(Card terrain)
	{
		return this.costs.containsKey(terrain);
	}

	/**
	 * A missing card yields 0, so costOf(x) is 0 both for an absent entry and for one stored as
	 * zero.
	 */
	public int costOf(Card terrain)
	{
		Integer val = this.costs.get(terrain);

		if (val != null)
		{
			return val.intValue();
		}
		else
		{
			return 0;
		}
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	/**
	 * Returns true only if, for every cost entry, the bundle's effect on that card is at least the
	 * cost. For example, a cost of 5 fails against an effect of 4. An empty table passes.
	 */
	public boolean canAffordCosts(Unit bundle)
	{
		for (int i = 0; i < this.costs.size(); i++)
		{
			Card terrain = this.costs.keyAt(i);

			int amount = bundle.getEffectOn(terrain);

			if (amount >= this.costs.get(terrain).intValue())
			{
				continue;
			}
			return false;
		}

		return true;
	}

	public void setTier(int tier)
	{
		this.tier = tier;
	}

	public void setLocked(boolean locked)
	{
		this.locked = locked;
	}

	public Estate[] getSubs()
	{
		return this.subs;
	}

	public int producedOf(Card terrain)
	{
		Integer val = this.produced.get(terrain);

		if (val != null)
		{
			return val.intValue();
		}
		else
		{
			return 0;
		}
	}

	public void setSubs(Estate[] subs)
	{
		this.subs = subs;
	}

	public int consumedOf(Card terrain)
	{
		Integer val = this.consumed.get(terrain);

		if (val != null)
		{
			return val.intValue();
		}
		else
		{
			return 0;
		}
	}

	public void setOutput(Card terrain)
	{
		this.output = terrain;
	}

	/**
	 * The id can be set only once; createEstate(name) passes null, which leaves the key open for a
	 * later assignment.
	 */
	public void assignKeyValue(Count id)
	{
		if (this.key != null)
		{
			throw new RuntimeWrapperException("ID already set.");
		}
		this.key = id;
	}

	public void setReady(boolean ready)
	{
		this.ready = ready;
	}

	public void setCosts(StringMap<Card, Integer> costs)
	{
		this.costs = costs;
	}

	public void setProduced(StringMap<Card, Integer> produced)
	{
		this.produced = produced;
	}

	/**
	 * Non-negative produced amounts always pass. A negative amount passes only if the bundle can
	 * absorb it: with produced -3, an effect of 3 passes and 2 fails.
	 */
	public boolean canApplyProduced(Unit id)
	{
		for (int i = 0; i < this.produced.size(); i++)
		{
			Card terrain = this.produced.keyAt(i);

			int val = this.produced.get(terrain).intValue();

			if ((val >= 0) || (id.getEffectOn(terrain) >= -this.produced
														.get(terrain).intValue())) continue;
			return false;
		}

		return true;
	}

	/**
	 * Checks every key first and throws before making any change. Then it removes zero amounts
	 * from the caller's map itself and keeps that same map as the field.
	 */
	public void setConsumed(StringMap<Card, Integer> consumed)
	{
		for (int i = 0; i < consumed.size(); i++)
		{
			Card terrain = consumed.keyAt(i);

			if ((terrain != null) && terrain.isActive())
			{
				throw new RuntimeWrapperException("Estate: cannot consume food.");
			}
			// This check reads the current tier, so setTier must run before setConsumed for any
			// key that is not unset.
			if ((terrain != null) && !terrain.isUnset() && (this.tier <= 0))
			{
				throw new RuntimeWrapperException("Estate: can only consume gold if no output is produced.");
			}
		}

		// drop entries whose amount is zero
		int i = 0;
		// After a removal the same index is checked again; i advances only past entries that are
		// kept.
		while (i < consumed.size())
		{
			Card terrain = consumed.keyAt(i);

			if (consumed.get(terrain).intValue() == 0)
			{
				consumed.remove(terrain);
				continue;
			}
			i++;
		}
		this.consumed = consumed;
	}

	public static Estate createEstate(String name)
	{
		return createEstate(name, null);
	}

	public void setActive(boolean active)
	{
		this.active = active;
	}

	/**
	 * Subtracts each cost from the bundle's current value for that card. For example, a value of
	 * 10 with a cost of 4 becomes 6. It does not check affordability first.
	 */
	public void applyCosts(Unit bundle)
	{
		for (int i = 0; i < this.costs.size(); i++)
		{
			Card terrain = this.costs.keyAt(i);

			int prev = bundle.getEffectOn(terrain);

			bundle.setTerrainCostValue(terrain, prev - this.costs
						.get(terrain).intValue());
		}
	}

	/**
	 * Adds each produced amount to the bundle, so negative entries lower the value;
	 * canApplyProduced is the matching check.
	 */
	public void applyProduced(Unit bundle)
	{
		for (int i = 0; i < this.produced.size(); i++)
		{
			Card terrain = this.produced.keyAt(i);

			int prev = bundle.getEffectOn(terrain);

			bundle.setTerrainCostValue(terrain, prev + this.produced
						.get(terrain).intValue());
		}
	}

	/**
	 * Only the consumed keys matter here; the stored amounts are ignored and each key's move cost
	 * is reset.
	 */
	public void applyConsumed(Unit bundle)
	{
		for (int i = 0; i < this.consumed.size(); i++)
		{
			Card terrain = this.consumed.keyAt(i);

			bundle.resetMoveCost(terrain);
		}
	}

	/**
	 * Resets the attack cost for the output only when there is a tier; the output may still be
	 * null at that point.
	 */
	public void applyOutput(Unit bundle)
	{
		if (hasTier())
		{
			bundle.resetAttackCost(this.output);
		}
	}

	public static Estate createEstate(String name, Count id)
	{
		Estate node = new Estate();

		node.assignKeyValue(id);

		node.setName(name);

		node.setTitle(null);

		node.setCosts(null);

		// Assigned directly because setConsumed loops over its argument and would fail on null.
		node.consumed = null;

		node.setLocked(false);

		node.setActive(false);

		node.setOutputs(new Invention[0]);

		node.setSubs(new Estate[0]);

		node.setPolicy(null);

		node.setReady(false);

		node.setProduced(null);

		node.setTier(0);

		node.setOutput(null);

		node.setFallback(Stats.zero());

		return node;
	}

	public Stats getFallback()
	{
		return this.fallback;
	}

	public void setPolicy(Profile policy)
	{
		this.policy = policy;
	}

	/**
	 * Groups a primary, a secondary and a tertiary Picture with their scores; the alternate view
	 * swaps in the secondary picture and its scores.
	 */
	public static final class Snapshot implements RefCounted
	{
		public static final AbstractSerializer<Snapshot> CODEC = new PieceStateSerializer();

		private Picture primary;
		private int primaryScore;
		private int secondaryScore;
		private Picture secondary;
		private int secondaryBonus;
		private int alternateScore;
		private Picture tertiary;
		private int tertiaryScore;

		public Snapshot()
		{
		}

		/**
		 * The tertiary picture and its score are not set here and keep their Java defaults, null
		 * and 0.
		 */
		public static Snapshot create()
		{
			Snapshot selection = new Snapshot();
			selection.primary = null;
			selection.primaryScore = 0;
			selection.secondaryScore = 0;
			selection.secondary = null;
			selection.secondaryBonus = 0;
			selection.alternateScore = 0;

			return selection;
		}

		/**
		 * Always the non-alternate choice, which means the primary picture.
		 */
		public Picture getActivePrimary()
		{
			return selectPrimary(false);
		}

		public Picture getTertiary()
		{
			return this.tertiary;
		}

		// The estate's own optional icon under its sprite (BuildListDialog), the tertiary picture.
		public Picture getPicture()
		{
			return this.tertiary;
		}

		public int getPrimaryScore()
		{
			return selectPrimaryScore(false);
		}

		public void setTertiary(Picture tertiary)
		{
			this.tertiary = tertiary;
		}

		public void setAlternateScore(int score)
		{
			this.alternateScore = score;
		}

		public void setPrimary(Picture primary)
		{
			this.primary = primary;
		}

		public void setSecondary(Picture secondary)
		{
			this.secondary = secondary;
		}

		public void setPrimaryScore(int primaryScore)
		{
			this.primaryScore = primaryScore;
		}

		public void setSecondaryScore(int secondaryScore)
		{
			this.secondaryScore = secondaryScore;
		}

		public void setSecondaryBonus(int bonus)
		{
			this.secondaryBonus = bonus;
		}

		public void setTertiaryScore(int score)
		{
			this.tertiaryScore = score;
		}

		@Override
		public void retain()
		{
			if (this.primary != null)
			{
				this.primary.retain();
			}
			if (this.secondary != null)
			{
				// When the app config does not retain, the secondary picture is dropped. Later
				// alternate-view lookups then fall back to the primary, and release skips the
				// secondary.
				if (AppContext.getInstance().getAppConfig().isRetained())
				{
					this.secondary.retain();
				}
				else
				{
					this.secondary = null;
				}

			}

			// The tertiary picture is loaded into the unit atlas rather than retained, yet
			// release() still releases it.
			if (this.tertiary != null)
			{
				this.tertiary.load(SoundBank.unitAtlas());
			}
		}

		@Override
		public void release()
		{
			if (this.primary != null)
			{
				this.primary.release();
			}
			if (this.secondary != null)
			{
				this.secondary.release();
			}
			if (this.tertiary != null)
			{
				this.tertiary.release();
			}
		}

		/**
		 * Clears the data of each picture that is present but keeps the references, unlike
		 * release.
		 */
		public void resetPictures()
		{
			if (this.primary != null)
			{
				this.primary.clearData();
			}
			if (this.secondary != null)
			{
				this.secondary.clearData();
			}
			if (this.tertiary != null)
			{
				this.tertiary.clearData();
			}
		}

		/**
		 * The alternate view takes effect only when a secondary picture exists; otherwise the
		 * primary is returned.
		 */
		public Picture selectPrimary(boolean alternateView)
		{
			return (alternateView) && (this.secondary != null) ? this.secondary
				: this.primary;
		}

		/**
		 * In the alternate view, with a secondary present, this returns alternateScore instead of
		 * secondaryScore.
		 */
		public int selectSecondaryScore(boolean alternateView)
		{
			return (alternateView) && (this.secondary != null) ? this.alternateScore
				: this.secondaryScore;
		}

		public int getTertiaryScore()
		{
			return this.tertiaryScore;
		}

		public Picture getSecondary()
		{
			return this.secondary;
		}

		public int getSecondaryBonus()
		{
			return this.secondaryBonus;
		}

		public int getAlternateScore()
		{
			return this.alternateScore;
		}

		public int getSecondaryScore()
		{
			return selectSecondaryScore(false);
		}

		/**
		 * In the alternate view, with a secondary present, this returns secondaryBonus instead of
		 * primaryScore.
		 */
		public int selectPrimaryScore(boolean alternateView)
		{
			return (alternateView) && (this.secondary != null) ? this.secondaryBonus
				: this.primaryScore;
		}
	}
}
