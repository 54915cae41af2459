/*
 * Binds the base move rules to a BoardPresenter, so the grid is always the presenter's current
 * owner world.
 */
package app.ai.control;

import app.game.save.World;
import app.pathfind.BaseMoveRules;

public class ControllerAdapter extends BaseMoveRules {

    public final BoardPresenter presenter;

    public ControllerAdapter(BoardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public World grid() {
        return presenter.getOwner();
    }
}
