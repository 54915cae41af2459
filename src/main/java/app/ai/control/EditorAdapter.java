/*
 * Binds the base move rules to an AiController, resolving the grid from its owner world.
 */
package app.ai.control;

import app.game.save.World;
import app.pathfind.BaseMoveRules;

public class EditorAdapter extends BaseMoveRules {

    public final AiController owner;

    public EditorAdapter(AiController owner) {
        this.owner = owner;
    }

    @Override
    public World grid() {
        return owner.getOwner();
    }
}
