package app.chess.ai;

import app.ui.widget.wrapper.WrapperHost.FormContext;

/**
 * Factory registered for GameScreenType; each create call builds a new GameScreen for the given
 * context.
 */
public class GameScreenFactory extends ChessModule.ScreenFactory {

    /**
     * The type argument is not stored; it only ties this factory to GameScreenType.
     */
    public GameScreenFactory(GameScreenType type) {
        super();
    }

    @Override
    public ChessModule.ScreenBase create(FormContext ctx) {
        return new ChessModule.GameScreen(ctx);
    }
}
