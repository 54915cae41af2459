/*
 * Defines the domination option kind. Its apply check fails with a recoverable error when the
 * board has no occupiable land. Its display methods return fixed keyed texts, and the kind is
 * enabled.
 */
package app.game.ranking;

import app.game.save.World;
import app.glyph.error.RecoverableError;

public final class DominationGoal extends Goal.GoalKind {

	@Override
	public void apply(World game) throws RecoverableError {
		if (!game.getBoard().hasOccupiableLand()) {
			throw new RecoverableError("NoOccupiableLandOnMap[i18n]: No occupiable land on map.");
		}
	}

	@Override
	public String getName() {
		return "DominationABBR[i18n]: Dom";
	}

	@Override
	public String getDescription() {
		return "DominationGoalETC[i18n]: Control the whole map for victory.";
	}

	@Override
	public String getLabel() {
		return "Domination[i18n]: Domination";
	}

	@Override
	public boolean isEnabled() {
		return true;
	}

}
