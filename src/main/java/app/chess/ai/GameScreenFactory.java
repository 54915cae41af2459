/*
 * Screen factory that builds a ChessModule.GameScreen in the given form context on each call, and
 * holds the GameController that registered it.
 */
package app.chess.ai;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class GameScreenFactory extends ChessModule.ScreenFactory {
  public final GameController controller;

  public GameScreenFactory(GameController controller) {
    this.controller = controller;
  }

  public GameScreenFactory(GameScreenType type) {
    this((GameController) null);
  }

  @Override
  public ChessModule.ScreenBase create(FormContext ctx) {
    // A new screen is built on each call.
    return new ChessModule.GameScreen(ctx);
  }
}
