package ai.runner.ui;

import app.game.launch.GameState;
import app.game.launch.StateLoad;
import app.scene.loading.LoadingScreen;

/**
 * The loading state of the game: the loading scene shown while a request builds the next state.
 */
public final class SceneBase extends LoadingScreen {

    public SceneBase(SceneOptions options) {
        super(options, options.isEnabled());
    }

    /**
     * A request that loads the state to show after the loading scene.
     */
    public abstract static class SceneOptions implements StateLoad.LoadHandle {

        /**
         * Whether the load may be skipped where actions are not supported.
         */
        public abstract boolean isEnabled();

        /**
         * The state a retry goes to: a new loading scene for the same request.
         */
        @Override
        public GameState getResult() {
            return new SceneBase(this);
        }
    }
}
