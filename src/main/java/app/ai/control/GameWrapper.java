/*
 * Supplies pathfinding move rules whose grid is a fixed World set at construction.
 */
package app.ai.control;

import app.game.save.World;
import app.pathfind.BaseMoveRules;

public final class GameWrapper extends BaseMoveRules {
	public final World game;

	public GameWrapper(World game) {
		this.game = game;
	}

	@Override
	public World grid() {
		return this.game;
	}
}
