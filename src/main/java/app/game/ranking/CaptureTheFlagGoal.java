/*
 * Defines the capture-the-flag option kind: apply fails with a recoverable error when the board
 * has no occupiable land. The other methods return fixed keyed texts, and isEnabled returns false.
 */
package app.game.ranking;

import app.game.save.World;
import app.glyph.error.RecoverableError;

public final class CaptureTheFlagGoal extends Goal.GoalKind {

	@Override
	public void apply(World game) throws RecoverableError {
		if (!game.getBoard().hasOccupiableLand()) {
			throw new RecoverableError("NoOccupiableLandOnMap[i18n]: No occupiable land on map.");
		}
	}

	@Override
	public String getName() {
		return "CaptureTheFlagABBR[i18n]: CtF";
	}

	@Override
	public String getDescription() {
		return "CaptureTheFlagGoalETC[i18n]: Control a location for a number of turns for victory.";
	}

	@Override
	public String getLabel() {
		return "CaptureTheFlag[i18n]: Capture the Flag";
	}

	@Override
	public boolean isEnabled() {
		return false;
	}

}
