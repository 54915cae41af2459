/*
 * Goal won by controlling the whole map. Reach is measured against the board's region count and
 * scaled into the range 1 to 1000000000. A single unit's score also includes units it stands to as
 * a protectorate.
 */
package app.game.ranking;

import app.diplomacy.Batch;
import app.diplomacy.Stance;
import app.diplomacy.Unit;
import app.game.save.World;
import app.locale.AppLocale;
import app.loader2.NullableCodec;
import app.phone.util.PhoneNumberFacade;

public final class DominationVictory extends Goal {

	public static final NullableCodec<DominationVictory, World> SERIALIZER
		= new DominationSerializer();

	public static final Goal.GoalKind GOAL
		= new DominationGoal();

	public static DominationVictory create() {
		return new DominationVictory();
	}

	public DominationVictory() {
	}

	@Override
	public int scoreForBuilding(World game, Unit c) {
		long maxScore = game.getBoard().getRegionCount();
		// For example, with 40 regions, own reach 10 and one protectorate with reach 6, the score
		// is 16, giving 400000000.
		long ourScore = c.getReach(game);
		for (int i = 0; i < game.getSessionCount(); ++i) {
			Unit other = game.getUnitIndexed(i);
			// The relation is taken from c's side toward each other unit; c itself is skipped so
			// its reach is not added twice.
			if (!c.equals(other) && c.getVisual().relationTo(other) == Stance.PROTECTORATE) {
				ourScore += other.getReach(game);
			}
		}
		return computeRatio(maxScore, ourScore);
	}

	@Override
	public Goal.GoalKind getOptions() {
		return GOAL;
	}

	@Override
	public int scoreFor(World game, Batch alliance) {
		long maxScore = game.getBoard().getRegionCount();
		long sum = 0;
		for (int i = 0; i < alliance.partCount(); ++i) {
			// The alliance score sums the members' reach only; no protectorate reach is added
			// here.
			sum += alliance.getPart(i).getReach(game);
		}
		return computeRatio(maxScore, sum);
	}

	/** Scales cur / max to the range 1..1000000000. */
	public final int computeRatio(long max, long cur) {
		// A region count of 0 yields the floor of 1; totals above the count are clamped to
		// 1000000000.
		long ratio = max > 0 ? (cur * 1000000000L) / max : 0;
		return (int)(ratio < 1 ? 1 : ratio > 1000000000L ? 1000000000L : ratio);
	}

	@Override
	public String describeFor(Unit c, AppLocale lang) {
		return PhoneNumberFacade.formatFor(
				lang,
				"DominationGoalDetailedETC[i18n]: Control the whole map for victory. Protectorates count towards your territory."
		);
	}

	@Override
	public int getTypeId() {
		return 3;
	}

}
