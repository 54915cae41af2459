/*
 * Defines the supremacy option kind. Its apply check fails only when the map has no settlements,
 * no occupiable land and no troops. Its display methods return fixed keyed texts, and the kind is
 * enabled.
 */
package app.game.ranking;

import app.game.save.World;
import app.glyph.error.RecoverableError;
import app.stats.MapStats;

public final class SupremacyGoal extends Goal.GoalKind {

	@Override
	public void apply(World game) throws RecoverableError {
		// Any one of the three conditions is enough to accept the map.
		if (!MapStats.hasLinkedElement(game) && !game.getBoard().hasOccupiableLand() && !MapStats.hasTextElement(game)) {
			throw new RecoverableError("NoOccupiableLandOrSettlementsOnMap[i18n]: No occupiable land, settlements or troops on map.");
		}
	}

	@Override
	public String getName() {
		return "SupremacyABBR[i18n]: Sup";
	}

	@Override
	public String getDescription() {
		return "SupremacyGoalETC[i18n]: Control a majority of the map for victory.";
	}

	@Override
	public String getLabel() {
		return "Supremacy[i18n]: Supremacy";
	}

	@Override
	public boolean isEnabled() {
		return true;
	}

}
