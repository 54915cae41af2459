/*
 * Base for a game's victory objective, bound to one World through its game field. A lazily built
 * registry of GoalKind descriptors gives each kind an index that GoalKindSerializer saves.
 * isTurnComplete ends a turn on expiry, a blocked state, at most one contender left, a board
 * winner, or a subclass score of at least 1000000000, and fillScore and fillBuildingScore write
 * that same value for a decided winner into RankPoints. OutdatedGoal stands in for saved goals of
 * unknown type by delegating to the default goal.
 */
package app.game.ranking;

import app.diplomacy.Batch;
import app.diplomacy.Unit;
import app.game.map.BoardRules;
import app.game.save.World;
import app.glyph.error.RecoverableError;
import app.glyph.error.RuntimeWrapperException;
import app.locale.AppLocale;
import app.loader2.AbstractSerializer;
import app.loader2.NullableCodec;
import app.phone.util.PhoneNumberFacade;

public abstract class Goal
{
	// Global
	public static volatile GoalKind[]		KINDS;

	// Serialization
	public static final NullableCodec<Goal, World>	SERIALIZER	= new GoalSerializer();

	// Data
	public World game;
	
	/**
	 * Returns the world, not the goal; GoalSerializer calls it on every goal it reads.
	 */
	public static World attach(Goal result, World game)
	{
		result.game = game;
		return game;
	}


	/**
	 * Lazy init with double-checked locking on the volatile KINDS; the index order is the one
	 * GoalKindSerializer saves.
	 */
	public static final GoalKind[] getKinds()
	{
		if(KINDS == null)
		{
			synchronized (Goal.class)
			{
				if(KINDS == null)
				{
					// The position in this array is the saved index, so inserting or reordering
					// entries changes which kind older saved indexes load as.
					KINDS = new GoalKind[] { SupremacyGoal2.INFO, ConquerorVictory.GOAL,
											DominationVictory.GOAL, ShareVictory.GOAL,
											CaptureTheFlagVictory.GOAL, DefenseVictory.GOAL	};
				}
			}
		}

		return KINDS;
	}
	
	// Queries
	public final String describe()
	{
		return describe(AppLocale.getDefault());
	}

	// Capture-the-flag and defence objectives are one-sided, so only the other kinds count as balanced.
	public final boolean isBalanced()
	{
		return getOptions().isEnabled();
	}

	public final boolean isBlocked()
	{
		return !game.hasReadyActor() && game.countReadyActors() > 0;
	}

	public final boolean hasAtMostOneTarget()
	{
		// Counts contenders: active units outside any batch, then ties with hasFlagged.
		int recallValue = 0;

		for(int i = 0; i < game.getSessionCount(); i++)
		{
			Unit source = game.getUnitAt(i);
			
			if(source.isActive() && source.getContainerValue() == null)
			{
				recallValue++;
			}
		}

		for(int i = 0; i < game.getTieCount(); i++)
		{
			if(game.getTieAt(i).hasFlagged())
			{
				recallValue++;
			}
		}

		// Zero or one contender counts. Example: one active unbatched unit plus one flagged tie
		// gives 2, so false.
		return recallValue <= 1;
	}

	public final boolean isExpired()
	{
		// Uses >=, so reaching the turn count of the last timing entry already counts as expired.
		return game.getClock().getTime() >= game.getRuleFlags().getTimeLimit().getLast().getTurns();
	}

	public final boolean isTurnComplete()
	{
		// Abgelaufen?
		if(isExpired())
		{
			// Checks run in a fixed order and the first true one ends the method; the score loop
			// at the end runs only when none of the cheaper checks applied.
			return true;
		}

		// Blockiert?
		if(isBlocked())
		{
			return true;
		}

		// Nur noch einer oder keiner übrig?
		if(hasAtMostOneTarget())
		{
			return true;
		}

		// Ein Sieger?
		if(game.getBoard().getOccupant().hasWinner(game))
		{
			return true;
		}

		// A unit in a batch is judged through the batch score, and only if the batch is flagged; a
		// unit outside any batch is judged by its own score, and only if active. A batch with
		// several units is scored once per member.
		for(int i = 0; i < game.getSessionCount(); i++)
		{
			Unit unit = game.getUnitAt(i);

			Batch batch = unit.getContainerValue();
			
			if(batch != null)
			{
				// Same threshold that fillScore assigns to a decided winner.
				if(batch.hasFlagged() && scoreFor(game, batch) >= 1000000000)
				{
					return true;
				}
			}
			
			else
			{
				if(unit.isActive() && scoreForBuilding(game, unit) >= 1000000000)
				{
					return true;
				}
			}
		}

		return false;
	}

	public void apply() throws RecoverableError
	{
		// Delegates to the kind's apply, which may throw RecoverableError.
		getOptions().apply(game);
	}

	// Getters and setters
	public final World getGame()
	{
		return game;
	}
	
	public void setGame(World game)
	{
		this.game = game;
	}

	// The scenario's rules: the editor's parameters of the game's board.
	public final BoardRules getRules()
	{
		return game.getBoard().getRules();
	}
	
	@Override
	public final String toString()
	{
		// Normalizes the default-locale description.
		return PhoneNumberFacade.normalize(describe());
	}

	// Functions
	public static Goal createDefault()
	{
		return SupremacyGoal2.create();
	}
	
	public final void fillBuildingScore(Unit unit, RankEntry.RankPoints score)
	{
		Batch batch = unit.getContainerValue();
		
		// A unit in a batch takes its batch's score.
		if(batch != null)
		{
			fillScore(batch, score);
		}
		
		else
		{
			int totalScore = 0;
			int budgetScore;
			
			if(unit.isActive())
			{
				// Has a winner?
				if(hasAtMostOneTarget() || game.getBoard().getOccupant().hasWinner(game) && game.getBoard().getOccupant().getWinner().equals(unit))
				{
					totalScore = 1000000000;
				}
				
				else
				{
					totalScore = scoreForBuilding(game, unit);
				}
				
				// Active units all get tiebreak 0 and are ordered by total alone.
				budgetScore = 0;
			}
			
			else
			{
				// An inactive unit keeps total 0 and is ranked by the index of its event in the
				// turn policy.
				budgetScore = game.getTurnPolicy().findEventByKey(unit).getIndex();
			}
			
			score.setTotal(totalScore);
			score.setTiebreak(budgetScore);
		}
	}

	public final void fillScore(Batch batch, RankEntry.RankPoints score)
	{
		int totalScore = 0;
		int budgetScore;
		
		if(batch.hasFlagged())
		{
			// Same rule as for single units, except the winner's container is compared with this
			// batch.
			if(hasAtMostOneTarget() || game.getBoard().getOccupant().hasWinner(game) && batch.equals(game.getBoard().getOccupant().getWinner().getContainer()))
			{
				totalScore = 1000000000;
			}
			
			else
			{
				totalScore = scoreFor(game, batch);
			}
			
			budgetScore = 0;
		}
		
		else
		{
			// An unflagged batch keeps total 0 and is ranked by the index of its latest event in
			// the turn policy.
			budgetScore = game.getTurnPolicy().findLatestEvent(batch).getIndex();
		}
		
		score.setTotal(totalScore);
		score.setTiebreak(budgetScore);
	}
	

	// Abstracts
	public abstract int scoreFor(World game, Batch batch);
	/**
	 * A result of 1000000000 or more from either scoring method makes isTurnComplete return true.
	 */
	public abstract int scoreForBuilding(World game, Unit unit);

	public final String describe(AppLocale locale)
	{
		// Formats the kind's label for the locale.
		return PhoneNumberFacade.formatFor(locale, getOptions().getLabel());
	}
	
	public abstract String describeFor(Unit unit, AppLocale locale);

	public abstract GoalKind getOptions();

	public abstract int getTypeId();

	
	//INIT
	public void onInit() {
		// To be overridden
	}

	// The goal follows the world: set up once, then again after every command and message.
	public final void initialize() {
		onInit();
	}

	public final void refresh() {
		onInit();
	}

	public final void flush() {
		onInit();
	}
	
	
	// Dummy class for Obsolete features
	static final class OutdatedGoal extends Goal
	{
		/**
		 * The wrapped goal every scoring and description call forwards to; buildDummy sets it from
		 * createDefault.
		 */
		public Goal goal;
		
		public OutdatedGoal()
		{
			// empty
		}
		
		public static OutdatedGoal buildDummy()
		{
			OutdatedGoal result = new OutdatedGoal();
			result.goal = createDefault();
			return result;
		}
		
		public static OutdatedGoal createDummy()
		{
			return buildDummy();
		}

		@Override
		public int scoreForBuilding(World game, Unit unit)
		{
			return this.goal.scoreForBuilding(game, unit);
		}

		@Override
		public GoalKind getOptions()
		{
			return this.goal.getOptions();
		}
		
		@Override
		public int getTypeId()
		{
			// Matches no case in GoalSerializer, which therefore writes this dummy as id 0 with no
			// body.
			return 0;
		}

		@Override
		public int scoreFor(World game, Batch batch)
		{
			return this.goal.scoreFor(game, batch);
		}
		
		@Override
		public String describeFor(Unit unit, AppLocale locale)
		{
			// Appends a normalized upgrade notice in parentheses to the wrapped goal's
			// description.
			return this.goal.describeFor(unit, locale) + " (" + PhoneNumberFacade.normalize("PleaseUpgradeGoalNoteETC[i18n]: IMPORTANT: please upgrade, you are running an old version and this objective is wrong!") + ")";
		}
	}
	
	
	// Options and descriptors
	public static abstract class GoalKind
	{
		// Serialization
		public static final AbstractSerializer<GoalKind>	SERIALIZER	= new GoalKindSerializer();
		
		public static int ordinalOf(GoalKind goal) {
			return goal.getIndex();
		}
		
		
		// Queries
		public abstract String getName();
		public abstract String getDescription();
		public abstract boolean isEnabled();
		public abstract String getLabel();
		public abstract void apply(World game) throws RecoverableError;
		
		/**
		 * Runs apply for real, so a true result means the game has already been changed; any
		 * Exception, not only RecoverableError, gives false.
		 */
		public final boolean canApply(World game)
		{
			try
			{
				apply(game);
				return true;
			}
			
			catch(Exception e)
			{
				return false;
			}
		}
		
		/**
		 * Linear search by identity through the registry; the index is what GoalKindSerializer
		 * writes.
		 */
		public final int getIndex()
		{
			for(int i = 0; i < getKinds().length; i++)
			{
				if(getKinds()[i] == this)
				{
					return i;
				}
			}
			
			// Thrown for any kind instance that is not one of the registry's entries.
			throw new RuntimeWrapperException("Element not found: " + this);
		}
		
		// Overrides
		@Override
		public String toString()
		{
			return describe(AppLocale.getDefault());
		}

		public String describe(AppLocale locale)
		{
			return PhoneNumberFacade.formatFor(locale, getLabel());
		}
		
	}

}
