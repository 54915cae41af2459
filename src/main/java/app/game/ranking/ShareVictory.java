/*
 * Goal that scores a unit's or an alliance's load against the board's region size, scaled into the
 * range 1 to 1000000000. getOptions returns an AnnihilationGoal, so describeFor shows that kind's
 * description.
 */
package app.game.ranking;

import app.diplomacy.Batch;
import app.diplomacy.Unit;
import app.game.save.World;
import app.locale.AppLocale;
import app.loader2.NullableCodec;
import app.phone.util.PhoneNumberFacade;

public final class ShareVictory extends Goal {

	public static final NullableCodec<ShareVictory, World> SERIALIZER2
		= new DefaultGoalSerializer();

	public static final Goal.GoalKind GOAL
		= new AnnihilationGoal();

	public static ShareVictory create() {
		return new ShareVictory();
	}

	public ShareVictory() {
	}

	@Override
	public int scoreForBuilding(World game, Unit c) {
		// For example, a load of 25 against a region size of 100 gives 250000000.
		return computeRatio(
			game.getBoard().getRegionSize(game),
			c.getLoad(game)
		);
	}

	@Override
	public Goal.GoalKind getOptions() {
		return GOAL;
	}

	@Override
	public int scoreFor(World game, Batch alliance) {
		long maxScore = game.getBoard().getRegionSize(game);
		long sum = 0;
		for (int i = 0; i < alliance.partCount(); ++i) {
			// Members' loads are summed and measured against the same maximum as a single unit.
			sum += alliance.getPart(i).getLoad(game);
		}
		return computeRatio(maxScore, sum);
	}

	/** Scales cur / max to the range 1..1000000000. */
	public final int computeRatio(long max, long cur) {
		// The max > 0 guard avoids division by zero, the result is never below 1, and it is
		// clamped at 1000000000.
		long ratio = max > 0 ? (cur * 1000000000L) / max : 0;
		return (int)(ratio < 1 ? 1 : ratio > 1000000000L ? 1000000000L : ratio);
	}

	@Override
	public String describeFor(Unit c, AppLocale lang) {
		return PhoneNumberFacade.formatFor(lang, getOptions().getDescription());
	}

	@Override
	public int getTypeId() {
		return 4;
	}

}
