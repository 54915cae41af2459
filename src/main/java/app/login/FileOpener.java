package app.login;

import app.game.context.GameContext;
import app.render.task.Action;

/**
 * The stage that follows ControlsProgressTask and ControlsFadeTask: it opens what the context has
 * to open and reports to the action. Nothing is given to open yet, so it is done at once.
 */
public final class FileOpener {
    private FileOpener() {
    }

    public static void open(Action action, GameContext context, boolean force, Object file) {
        action.onProgress(1.0f);
        action.onDone();
    }
}
