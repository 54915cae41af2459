/*
 * Supplies move rules whose grid is read from the AiController's owner on each call.
 */
package app.ai.control;

import app.game.save.World;
import app.pathfind.BaseMoveRules;

public class ViewAdapter extends BaseMoveRules {

    public final AiController owner;

    public ViewAdapter(AiController owner) {
        this.owner = owner;
    }

    @Override
    public World grid() {
        return owner.getOwner();
    }
}
