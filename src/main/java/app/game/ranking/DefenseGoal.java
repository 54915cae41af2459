/*
 * Defines the defense option kind. Its apply check fails with a recoverable error when the board
 * has no occupiable land. Its display methods return fixed keyed texts, and isEnabled returns
 * false.
 */
package app.game.ranking;

import app.game.save.World;
import app.glyph.error.RecoverableError;

public final class DefenseGoal extends Goal.GoalKind {

	@Override
	public void apply(World game) throws RecoverableError {
		if (!game.getBoard().hasOccupiableLand()) {
			throw new RecoverableError("NoOccupiableLandOnMap[i18n]: No occupiable land on map.");
		}
	}

	@Override
	public String getName() {
		return "DefenseABBR[i18n]: Def";
	}

	@Override
	public String getDescription() {
		return "DefenseGoalETC[i18n]: Defense vs. Offense between two parties with limited turns.";
	}

	@Override
	public String getLabel() {
		return "Defense[i18n]: Defense";
	}

	@Override
	public boolean isEnabled() {
		return false;
	}

}
