/*
 * Defines the conqueror option kind. Its apply check fails with a recoverable error when
 * MapStats.hasLinkedElement finds nothing on the map. Its display methods return fixed keyed
 * texts, and the kind is enabled.
 */
package app.game.ranking;

import app.game.save.World;
import app.glyph.error.RecoverableError;
import app.stats.MapStats;

public final class ConquerorGoal extends Goal.GoalKind {

	@Override
	public void apply(World game) throws RecoverableError {
		if (!MapStats.hasLinkedElement(game)) {
			throw new RecoverableError("NoSettlementsOnMap[i18n]: No settlements on map.");
		}
	}

	@Override
	public String getName() {
		return "ConquerorABBR[i18n]: Conq";
	}

	@Override
	public String getDescription() {
		return "ConquerorGoalETC[i18n]: Control all settlements for victory.";
	}

	@Override
	public String getLabel() {
		return "Conqueror[i18n]: Conqueror";
	}

	@Override
	public boolean isEnabled() {
		return true;
	}

}
