package app.friends;

import app.game.context.GameContext;

/**
 * The action a user takes on another user from a screen (sending a gift); its listeners reach the
 * screen, and through it the game context, by this handler.
 */
public class UserActionHandler {
    public final Screen screen;

    public UserActionHandler(Screen screen) {
        this.screen = screen;
    }

    /**
     * The screen the action was taken on, with the game context it runs in.
     */
    public static class Screen {
        public final GameContext context;

        public Screen(GameContext context) {
            this.context = context;
        }
    }
}
