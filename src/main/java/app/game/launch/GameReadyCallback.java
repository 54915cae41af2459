/*
 * Listener set on the cached panel after a fade; on each change, while a form context is active
 * and the state is not a StateBoot, it calls onExit on the faded state if the current game's task
 * logger is disabled.
 */
package app.game.launch;

import app.game.context.GameContext;
import app.ui.widget.wrapper.Contexts;
import app.view.container.ContainerView;

public class GameReadyCallback implements ContainerView.Listener {
    public final FadeCallback outer;
    public final GameState view;

    public GameReadyCallback(FadeCallback outer, GameState view) {
        this.outer = outer;
        this.view = view;
    }

    public void onChanged() {
        GameContext game;
        if (Contexts.FormContext.isActive()) {
            if (!(this.view instanceof StateBoot)) {
                game = GameLauncher.ConfigStore.getCurrentGame();
            } else {
                return;
            }
        } else {
            return;
        }
        // With no current game, for example after shutdown, the state is left alone.
        if (game != null && !game.getTasks().getLogger().isEnabled()) {
            this.outer.owner.onExit();
        }
    }
}
