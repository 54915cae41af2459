package app.game.ranking;

import app.diplomacy.Batch;
import app.diplomacy.Unit;
import app.game.save.World;
import app.glyph.error.RecoverableError;
import app.glyph.error.RuntimeWrapperException;
import app.id.Count;
import app.locale.AppLocale;
import app.loader2.NullableCodec;
import app.math.MathUtils;
import app.phone.util.PhoneNumberFacade;
import lombok.SneakyThrows;

import java.util.ArrayList;
import java.util.List;

/**
 * Goal where defenders must survive a time limit while everyone else tries to eliminate them.
 * Defenders are stored as position values (Count) and resolved to units through the game on
 * demand. computeRatio scores both sides from the current turn against the last time-limit entry,
 * so apply requires a limited time setting. TerritoryListSerializer saves the defender list
 * through the static accessors.
 */
public final class DefenseVictory extends Goal {

	public static final NullableCodec<DefenseVictory, World> SERIALIZER
		= new TerritoryListSerializer();

	public static List getDefenders(DefenseVictory tv) {
		return tv.defenders;
	}

	public static List setDefenders(DefenseVictory tv, List defenders) {
		return tv.defenders = defenders;
	}

	public static final Goal.GoalKind GOAL
		= new DefenseGoal();

	public List<Count> defenders;

	public DefenseVictory() {
	}

	@Override
	@SneakyThrows
	public void apply() {
		super.apply();
		// computeRatio and describeFor both read the turn count of the last time-limit entry, so
		// an unlimited limit is refused here.
		if (getGame().getRuleFlags().getTimeLimit().isUnlimited()) {
			throw new RecoverableError("Turns cannot be set to unlimited.");
		}
	}

	public int getDefenderCount() {
		return defenders.size();
	}

	public Unit getDefender(int pos) {
		return getGame().getUnitFor(defenders.get(pos));
	}

	public boolean isDefender(Unit c) {
		for (int i = 0; i < defenders.size(); ++i) {
			// Membership is decided by equals on position values, not by unit identity.
			if (c.getPositionValue().equals(defenders.get(i))) {
				return true;
			}
		}
		return false;
	}

	@Override
	public Goal.GoalKind getOptions() {
		return GOAL;
	}

	public static DefenseVictory selectDefenders(World game, TeamAssignment vader) {
		/* Select defender at random from the active entries */
		int pos = MathUtils.randomInt(vader.countActive());
		int i = 0;
		while (pos > 0) {
			if (vader.isActive(i++)) {
				--pos;
			}
		}
		// Also handles pos 0, and the case where the first loop ends on an inactive index, by
		// moving to the next active one.
		while (!vader.isActive(i)) {
			++i;
		}
		return DefenseVictory.create(game.getUnitIndexed(i));
	}

	public static DefenseVictory create(Unit defender) {
		return create(new Unit[]{defender});
	}

	public static DefenseVictory create(Unit... defenders) {
		// An empty list would leave no side to defend; describeFor and the scores assume at least
		// one defender.
		if (defenders.length == 0) {
			throw new RuntimeWrapperException("Defenders list cannot be empty.");
		}
		DefenseVictory tv = new DefenseVictory();
		tv.defenders = new ArrayList<Count>(defenders.length);
		for (int i = 0; i < defenders.length; ++i) {
			// Only the position value is kept, so the goal survives serialization without holding
			// unit references.
			tv.defenders.add(defenders[i].getPositionValue());
		}
		return tv;
	}

	@Override
	public int scoreForBuilding(World game, Unit c) {
		return computeRatio(isDefender(c));
	}

	@Override
	public int scoreFor(World game, Batch alliance) {
		boolean isDefender = false;
		for (int i = 0; i < alliance.partCount(); ++i) {
			// An alliance counts as defending if any member is a defender.
			if (isDefender(alliance.getPart(i))) {
				isDefender = true;
				break;
			}
		}
		return computeRatio(isDefender);
	}

	/** Defenders gain with elapsed turns, attackers with remaining turns. */
	public final int computeRatio(boolean isDefender) {
		// With total 50 and current turn 10, a defender gets 200000000 and an attacker gets
		// 800000000. Only a floor of 1 is applied, with no upper clamp.
		long current = getGame().getClock() != null ? getGame().getClock().getTurn() : 1;
		long total = getGame().getRuleFlags().getTimeLimit().getLast().getTurns();
		int ratio;
		if (isDefender) {
			ratio = (int) ((current * 1000000000L) / total);
		} else {
			ratio = (int) (((total - current) * 1000000000L) / total);
		}
		return ratio < 1 ? 1 : ratio;
	}

	@Override
	public String describeFor(Unit c, AppLocale lang) {
		// Builds a comma-separated list of defender labels, shared by all three messages.
		String names = "";
		for (int i = 0; i < getDefenderCount(); ++i) {
			if (i > 0) {
				names += ", ";
			}
			names += PhoneNumberFacade.normalize(getDefender(i).getLabel(lang));
		}

		long turns = getGame().getRuleFlags().getTimeLimit().getLast().getTurns();
		// A null unit gets the neutral wording; otherwise the text depends on whether that unit
		// defends.
		if (c == null) {
			return PhoneNumberFacade.formatFor(
					lang,
					"DefenderXNeedToSurviveForYturns[i18n]: Defenders ({0}) need to survive until turn {1} to win.",
					names, turns
			);
		} else if (isDefender(c)) {
			return PhoneNumberFacade.formatFor(
					lang,
					"YouXNeedToSurviveForYturns[i18n]: You ({0}) need to survive until turn {1} to win.",
					names, turns
			);
		} else {
			return PhoneNumberFacade.formatFor(
					lang,
					"YouXNeedToEliminateDefenderBytTurnYToWin[i18n]: You need to eliminate the defenders ({0}) by turn {1} or earlier to win.",
					names, turns
			);
		}
	}

	@Override
	public int getTypeId() {
		return 6;
	}

}
