package app.friends;

import app.game.context.GameContext;
import app.ui.menu2.LabelText;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one task a game context; a task's finished view is the label that shows the title of what
 * the task did (the gift sent).
 */
public class taskScheduler {
    public static final taskScheduler instance = new taskScheduler();

    private final Map<GameContext, Task> tasks = new HashMap<GameContext, Task>();

    public Task forContext(GameContext context) {
        Task task = tasks.get(context);
        if (task == null) {
            task = new Task();
            tasks.put(context, task);
        }
        return task;
    }

    public static class Task {
        private LabelText finished;

        public Task configure() {
            return this;
        }

        /** The finished view, made on first use. */
        public LabelText finish() {
            if (finished == null) {
                finished = new LabelText();
            }
            return finished;
        }
    }
}
