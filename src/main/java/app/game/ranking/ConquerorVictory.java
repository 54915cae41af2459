/*
 * Goal won by controlling all settlements. A unit's or alliance's settlement count is scaled
 * against the board's active count into the range 1 to 1000000000. describeFor reuses the
 * ConquerorGoal description.
 */
package app.game.ranking;

import app.diplomacy.Batch;
import app.diplomacy.Unit;
import app.game.save.World;
import app.locale.AppLocale;
import app.loader2.NullableCodec;
import app.phone.util.PhoneNumberFacade;

public final class ConquerorVictory extends Goal {

	public static final NullableCodec<ConquerorVictory, World> SERIALIZER
		= new ConquerorSerializer();

	public static final Goal.GoalKind GOAL
		= new ConquerorGoal();

	public static ConquerorVictory create() {
		return new ConquerorVictory();
	}

	public ConquerorVictory() {
	}

	@Override
	public int scoreForBuilding(World game, Unit c) {
		// For example, 3 settlements out of an active count of 12 gives 250000000.
		return computeRatio(
			game.getBoard().getActiveCount(game),
			c.getSettlementCount(game)
		);
	}

	@Override
	public Goal.GoalKind getOptions() {
		return GOAL;
	}

	@Override
	public int scoreFor(World game, Batch alliance) {
		long maxScore = game.getBoard().getActiveCount(game);
		long sum = 0;
		for (int i = 0; i < alliance.partCount(); ++i) {
			// An alliance scores the sum of its members' settlement counts against the same
			// maximum used for a single unit.
			sum += alliance.getPart(i).getSettlementCount(game);
		}
		return computeRatio(maxScore, sum);
	}

	/** Scales cur / max to the range 1..1000000000. */
	public final int computeRatio(long max, long cur) {
		// When max is 0 the ratio is 0, which is returned as the floor of 1; a count above max is
		// clamped to 1000000000.
		long ratio = max > 0 ? (cur * 1000000000L) / max : 0;
		return (int)(ratio < 1 ? 1 : ratio > 1000000000L ? 1000000000L : ratio);
	}

	@Override
	public String describeFor(Unit c, AppLocale lang) {
		return PhoneNumberFacade.formatFor(lang, getOptions().getDescription());
	}

	@Override
	public int getTypeId() {
		return 2;
	}

}
