package app.login;

import app.game.context.GameContext;
import app.platform.task.GlContext;

/**
 * A loading step (ControlsFadeTask's owner): the task it reports to and the game context it runs in.
 */
public class LoadingStep {
    public final GlContext task;
    public final GameContext context;

    public LoadingStep(GlContext task, GameContext context) {
        this.task = task;
        this.context = context;
    }
}
