/*
 * Defines a goal option kind whose apply check rejects a world when MapStats.hasTextElement
 * reports none, raising a recoverable error. The remaining methods return fixed keyed display
 * strings, and the kind reports itself as enabled.
 */
package app.game.ranking;

import app.game.save.World;
import app.glyph.error.RecoverableError;
import app.stats.MapStats;

public final class AnnihilationGoal extends Goal.GoalKind {

	@Override
	public void apply(World game) throws RecoverableError {
		if (!MapStats.hasTextElement(game)) {
			throw new RecoverableError("NoTroopsOnMap[i18n]: No troops on map.");
		}
	}

	@Override
	public String getName() {
		return "AnnihilationABBR[i18n]: Ann";
	}

	@Override
	public String getDescription() {
		return "AnnihilationGoalETC[i18n]: Eliminate all enemy troops for victory.";
	}

	@Override
	public String getLabel() {
		return "Annihilation[i18n]: Annihilation";
	}

	@Override
	public boolean isEnabled() {
		return true;
	}

}
