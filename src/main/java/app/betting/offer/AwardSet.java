package app.betting.offer;

import app.achievements.Achievement.AchievementKey;
import app.glyph.error.RecoverableError;
import app.glyph.error.RuntimeWrapperException;
import app.loader2.AbstractSerializer;
import java.util.ArrayList;
import java.util.List;

public final class AwardSet
{
	public static final AbstractSerializer<AwardSet> SERIALIZER = new ProgressionConfigSerializer();

	private boolean enabled;
	private List<AwardGroup> primaryAwards;
	private List<AwardGroup> secondaryAwards;
	private List<AwardGroup> primaryGameAwards;
	private List<AwardGroup> secondaryGameAwards;

	/**
	 * Returns a set with all four lists non-null and empty, so the count, get and has methods can
	 * be called on it straight away.
	 */
	public static AwardSet create(boolean enabled)
	{
		AwardSet m = new AwardSet();
		m.setEnabled(enabled);
		m.primaryAwards = new ArrayList<AwardGroup>(16);
		m.secondaryAwards = new ArrayList<AwardGroup>(16);
		m.primaryGameAwards = new ArrayList<AwardGroup>(16);
		m.secondaryGameAwards = new ArrayList<AwardGroup>(16);
		return m;
	}

	public static AwardSet createEmpty()
	{
		return create(false);
	}

	public int countPrimaryAwardGroups()
	{
		return countAwardGroups(true);
	}

	/**
	 * Counts only the two non-game lists; game award groups are counted through countGameAwards.
	 */
	public int countAwardGroups(boolean primary)
	{
		return ((primary) ?
			primaryAwards :
			secondaryAwards).size();
	}

	public AwardGroup getPrimaryAwardGroup(int idx)
	{
		return getAwardGroup(idx, true);
	}

	public AwardGroup getAwardGroup(int idx, boolean primary)
	{
		return (primary) ?
			primaryAwards.get(idx) :
			secondaryAwards.get(idx);
	}

	public boolean isEnabled()
	{
		return enabled;
	}

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	public boolean hasAwards()
	{
		return (primaryAwards.size() > 0 || secondaryAwards.size() > 0);
	}

	public boolean hasGameAwards()
	{
		return (primaryGameAwards.size() > 0 ||
			secondaryGameAwards.size() > 0);
	}

	/**
	 * True when any of the four lists holds at least one group.
	 */
	public boolean hasAnyAwards()
	{
		return (hasAwards() || hasGameAwards());
	}

	/**
	 * Pass x = 0 checks the primary lists and pass x = 1 the secondary ones, each checking play
	 * awards before game awards, so the first negative amount found decides which message is
	 * thrown. Amounts of 0 pass this check.
	 */
	public void validateAwards()
	{
		for (int x = 0; x < 2; x++) {
			boolean primary = (x == 0);

			for (int i = 0; i < countAwardGroups(primary); i++) {
				AwardGroup awardGroup = getAwardGroup(i, primary);

				for (int j = 0; j < awardGroup.getItemCount(); j++) {
					if (awardGroup.getItem(j).getAmount() < 0) {
						throw new RecoverableError("Play Award size needs to be positive or 0.");
					}
				}
			}

			for (int i = 0; i < countGameAwards(primary); i++) {
				AwardGroup awardGroup = getGameAward(i, primary);

				for (int j = 0; j < awardGroup.getItemCount(); j++) {
					if (awardGroup.getItem(j).getAmount() < 0) {
						throw new RecoverableError("Game Award size needs to be positive or 0.");
					}
				}
			}
		}
	}

	public void addAward(long id, AchievementKey reward, long amount)
	{
		addAwardTo(id, reward, amount, true);
	}

	/**
	 * Searches the chosen list by id. A match gets the new item appended, so adding (7, a, 5) then
	 * (7, b, 2) leaves one group 7 with two items; without a match a new group goes at the end,
	 * keeping ids unique per list. Only a zero amount is refused here; negative amounts are
	 * accepted and caught by validateAwards.
	 */
	public void addAwardTo(long id, AchievementKey reward, long amount, boolean primary)
	{
		if (amount == 0) throw new RuntimeWrapperException("Award size cannot be 0.");

		if (primary) {
			for (int i = 0; i < primaryAwards.size(); i++) {
				if (id == primaryAwards.get(i).id) {
					primaryAwards.get(i).items.add(new AwardItem(reward, amount));
					return;
				}
			}

			primaryAwards.add(new AwardGroup(id, reward, amount));
		}
		else {
			for (int i = 0; i < secondaryAwards.size(); i++) {
				if (id == secondaryAwards.get(i).id) {
					secondaryAwards.get(i).items.add(new AwardItem(reward, amount));
					return;
				}
			}

			secondaryAwards.add(new AwardGroup(id, reward, amount));
		}
	}

	/**
	 * Returns the field itself, so changes made through it show up in this set.
	 */
	public List<AwardGroup> getPrimaryAwards()
	{
		return primaryAwards;
	}

	public void setPrimaryAwards(List<AwardGroup> awards)
	{
		primaryAwards = awards;
	}

	public List<AwardGroup> getSecondaryAwards()
	{
		return secondaryAwards;
	}

	public void setSecondaryAwards(List<AwardGroup> awards)
	{
		secondaryAwards = awards;
	}

	public List<AwardGroup> getPrimaryGameAwards()
	{
		return primaryGameAwards;
	}

	public void setPrimaryGameAwards(List<AwardGroup> awards)
	{
		primaryGameAwards = awards;
	}

	public List<AwardGroup> getSecondaryGameAwards()
	{
		return secondaryGameAwards;
	}

	public void setSecondaryGameAwards(List<AwardGroup> awards)
	{
		secondaryGameAwards = awards;
	}

	public int countGameAwards(boolean primary)
	{
		return ((primary) ?
			primaryGameAwards :
			secondaryGameAwards).size();
	}

	public AwardGroup getGameAward(int idx, boolean primary)
	{
		return (primary) ?
			primaryGameAwards.get(idx) :
			secondaryGameAwards.get(idx);
	}

	/**
	 * One group of award items under a numeric id, which is the value addAwardTo matches on.
	 */
	public static final class AwardGroup
	{
		public static final AbstractSerializer<AwardGroup> SERIALIZER = new ProgressionStepSerializer();

		private long id;
		private List<AwardItem> items;

		/**
		 * Leaves id 0 and items null, so setItems must be called before getItemCount, getItem or
		 * getItems is used.
		 */
		AwardGroup()
		{
		}

		AwardGroup(long id, AchievementKey reward, long amount)
		{
			this.id = id;
			this.items = new ArrayList<AwardItem>(2);
			this.items.add(new AwardItem(reward, amount));
		}

		public long getId()
		{
			return this.id;
		}

		public int getItemCount()
		{
			return this.items.size();
		}

		public AwardItem getItem(int i)
		{
			return this.items.get(i);
		}

		public void setId(long id)
		{
			this.id = id;
		}

		public List<AwardItem> getItems()
		{
			return this.items;
		}

		public void setItems(List<AwardItem> items)
		{
			this.items = items;
		}
	}

	/**
	 * Immutable pair of a reward key and an amount; its constructor is package-private, so only
	 * code in this package creates items.
	 */
	public static final class AwardItem
	{
		public static final AbstractSerializer<AwardItem> SERIALIZER = new AwardItemSerializer();

		private AchievementKey reward;
		private long amount;

		AwardItem(AchievementKey reward, long amount)
		{
			this.reward = reward;
			this.amount = amount;
		}

		public AchievementKey getReward()
		{
			return this.reward;
		}

		public long getAmount()
		{
			return this.amount;
		}
	}
}
