/*
 * Supplies pathfinding move rules whose grid is an InputState's host world, read on each grid()
 * call; applyAi gives one to the planner.
 */
package app.ai.control;

import app.game.save.World;
import app.game.undo.InputState;
import app.pathfind.BaseMoveRules;

public final class UnitWrapper extends BaseMoveRules {
	public final InputState gameState;

	public UnitWrapper(InputState gameState) {
		this.gameState = gameState;
	}

	@Override
	public World grid() {
		return this.gameState.getHost();
	}
}
